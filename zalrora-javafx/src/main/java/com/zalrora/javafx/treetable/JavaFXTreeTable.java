/*
 * Shows a tree-map model as a JavaFX tree table inside a stack pane, with one column per model
 * column: the tree column shows each node's label and the other columns show aggregate values.
 * Tree items are built lazily and cached per node, so each node keeps a single item. This lets
 * model selection events find the row of the exact item instance the view holds. A group-by change
 * clears the cache and installs a new root. A selection change expands the selected node's
 * ancestors, then scrolls to and selects its row on the FX thread. The cache is shared by the
 * model's thread and the FX thread and is guarded by the instance lock.
 */
package com.zalrora.javafx.treetable;

import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.zalrora.TreeMapEvent;
import com.zalrora.TreeMapField;
import com.zalrora.TreeMapListener;
import com.zalrora.TreeMapModel;
import com.zalrora.treetable.AbstractTreeTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.TableColumnBase;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTablePosition;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class JavaFXTreeTable<N, Row, Column> extends AbstractTreeTable<javafx.scene.Node, N, Row, Column, Color, Font> {

    private final StackPane nativeComponent;
    private final TreeMapModel<N, Row, Column, Color, Font> treeMapModel;
    private final TreeTableView<N> treeTableView;
    /**
     * Cache from model node to its tree item, keyed by node equality. It is emptied only when the
     * grouping changes.
     */
    private final Map<N, TreeItem<N>> map = new HashMap<>();

    public JavaFXTreeTable(final TreeMapModel<N, Row, Column, Color, Font> treeMapModel) {
        this.treeMapModel = treeMapModel;

        nativeComponent = new StackPane();

        treeTableView = new TreeTableView<>();
        treeTableView.setShowRoot(false);
        nativeComponent.getChildren().add(treeTableView);

        // Columns are collected first, so the view's column list is replaced in one setAll call.
        final List<TreeTableColumn<N, String>> columns = new ArrayList<>();
        for (final Column column : treeMapModel.columns()) {

            // Captured per column so the cell value factory below can ask the model for this
            // column's aggregate.
            final TreeMapField<N, Row, Column, Color, Font> field = treeMapModel.getTreeMapField(column);
            final TreeTableColumn<N, String> treeColumn = new TreeTableColumn<>(treeMapModel.getColumnName(column));

            // The tree column is looked up on each call, so labels go to whichever column the view
            // treats as its tree column at that moment.
            treeColumn.setCellValueFactory(features -> {
                final N node = features.getValue().getValue();
                final Object value;
                // Without an explicit tree column, the first column shows the hierarchy
                TreeTableColumn<N, ?> c = treeTableView.getTreeColumn();
                if (c == null) {
                    c = treeTableView.getColumns().get(0);
                }
                if (treeColumn == c) {
                    value = treeMapModel.getLabelName(node);
                } else {
                    value = treeMapModel.getAggregateValue(node, field);
                }

                // The raw wrapper lets a label or an aggregate of any type be returned for a
                // column declared as String.
                return new ReadOnlyObjectWrapper(value);
            });

            columns.add(treeColumn);
        }

        treeTableView.getColumns().setAll(columns);
        treeMapModel.addListener(new TreeMapListener() {
            public void tableModelChanged() {
            }

            public void treeMapChanged(TreeMapEvent event) {
                // Only a group-by change rebuilds the tree, from new items: the old ones hold the
                // old grouping's children. The item is made on the calling thread, and the view is
                // changed on the FX thread.
                if (event.isGroupByChanged()) {
                    final N currentRoot = treeMapModel.getCurrentRoot();
                    // Cleared under the same lock as createTreeItem, so an FX-thread lookup
                    // running at the same time cannot see a half-cleared cache.
                    synchronized (JavaFXTreeTable.this) {
                        map.clear();
                    }
                    final TreeItem<N> treeItem = createTreeItem(currentRoot);
                    Platform.runLater(() -> treeTableView.setRoot(treeItem));
                }
            }
        });



        // The first root is set directly, while later roots from grouping changes go through
        // Platform.runLater.
        treeTableView.setRoot(createTreeItem(treeMapModel.getCurrentRoot()));

        treeMapModel.getSelection().addSelectionListener(new SelectionListener<N>() {
            public void selectionChanged(SelectionEvent<N> event) {
                // Each unselected node gets its own FX task. createTreeItem returns the cached
                // item, so getRow looks up the same instance the view displays.
                for (final N n : event.getUnselected()) {
                    Platform.runLater(new Runnable() {
                        public void run() {
                            final TreeItem<N> treeItem = createTreeItem(n);
                            final int row = treeTableView.getRow(treeItem);
                            treeTableView.getSelectionModel().clearSelection(row);
                            System.err.println("Unselecting " + treeItem + ", " + row);
                        }
                    });
                }
                for (final N n : event.getSelected()) {
                    final TreeItem<N> treeItem = createTreeItem(n);

                    // Called on the listener's thread, but each expansion is queued with runLater.
                    // Because expandParent recurses before queueing, the topmost ancestor is
                    // queued first. For node C under B under A, the queue holds "expand A",
                    // "expand B", then the select task for C, so C's row exists when it is looked
                    // up.
                    expandParent(treeItem);

                    Platform.runLater(new Runnable() {
                        public void run() {
                            // Looked up again on the FX thread, which returns the cached item
                            // unless a grouping change cleared the cache in between.
                            final TreeItem<N> treeItem = createTreeItem(n);

                            final int row = treeTableView.getRow(treeItem);
                            treeTableView.scrollTo(row);
                            treeTableView.getSelectionModel().select(row);
                            System.err.println("Selecting " + treeItem + ", " + row);
                        }
                    });
                }
            }
        });
    }

    /**
     * Walks up the model's parent chain until getParent returns null, expanding every ancestor of
     * the given item but not the item itself.
     */
    private void expandParent(final TreeItem<N> n) {
        final N parentNode = treeMapModel.getParent(n.getValue());

        if (parentNode != null) {
            final TreeItem<N> parent = createTreeItem(parentNode);

            expandParent(parent);
            Platform.runLater(new Runnable() {
                public void run() {
                    parent.setExpanded(true);
                    // Builds the lazy children now, so that the selected item has its parent
                    // when its row is looked up.
                    parent.getChildren();
                    System.err.println("Expanding " + parent);
                }
            });
        }
    }

    /**
     * Returns the cached item for the node, or creates and caches one. Entries are removed when
     * the grouping changes. Synchronized, since both the model's thread and the FX thread ask.
     */
    private synchronized TreeItem<N> createTreeItem(final N node) {
        // Lookup and insert happen under one lock, so two threads asking for the same node get the
        // same item.
        if (map.containsKey(node)) {
            return map.get(node);
        }

        final TreeItem<N> treeItem = new NTreeItem(node);
        map.put(node, treeItem);

        return treeItem;
    }

    @Override
    public Node getNativeComponent() {
        return nativeComponent;
    }

    /**
     * Row-level selection model whose cell-level select, clear and navigation methods do nothing
     * and whose isSelected reports no cell as selected.
     */
    private static class TreeMapTreeTableViewSelectionModel<T> extends TreeTableView.TreeTableViewSelectionModel<T> {

        public TreeMapTreeTableViewSelectionModel(final TreeTableView<T> treeTableView) {
            super(treeTableView);
        }

        @Override
        public ObservableList<TreeTablePosition<T, ?>> getSelectedCells() {
            return null;
        }

        @Override
        public boolean isSelected(final int row, final TableColumnBase<TreeItem<T>, ?> column) {
            return false;
        }

        @Override
        public void select(final int row, final TableColumnBase<TreeItem<T>, ?> column) {
        }

        @Override
        public void clearAndSelect(final int row, final TableColumnBase<TreeItem<T>, ?> column) {
        }

        @Override
        public void clearSelection(final int row, final TableColumnBase<TreeItem<T>, ?> column) {
        }

        @Override
        public void selectLeftCell() {
        }

        @Override
        public void selectRightCell() {
        }

        @Override
        public void selectAboveCell() {
        }

        @Override
        public void selectBelowCell() {
        }
    }

    private class NTreeItem extends TreeItem<N> {
        /**
         * Holds the model's leaf answer after the first isLeaf call.
         */
        private boolean isLeaf;
        /**
         * The two flags separately record whether the children and the leaf state have been
         * computed.
         */
        private boolean isFirstTimeChildren = true;
        private boolean isFirstTimeLeaf = true;

        public NTreeItem(final N f) {
            super(f);
        }

        // Children are built lazily on first access
        @Override
        public ObservableList<TreeItem<N>> getChildren() {
            if (isFirstTimeChildren) {
                isFirstTimeChildren = false;

                // Children are built once, from cached items, so later changes to a node's
                // children in the model appear only after a grouping change rebuilds the tree.
                super.getChildren().setAll(buildChildren(this));
            }

            return super.getChildren();
        }

        @Override
        public boolean isLeaf() {
            if (isFirstTimeLeaf) {
                isFirstTimeLeaf = false;

                // The model is asked only once per item; later calls return the stored answer.
                isLeaf = treeMapModel.hasNoChildren(getValue());
            }

            return isLeaf;
        }

        /**
         * Returns an empty list when the item has no value, when the model reports no children, or
         * when the model's child iterable is null. Otherwise each child gets its cached or newly
         * made item.
         */
        private ObservableList<TreeItem<N>> buildChildren(final TreeItem<N> treeItem) {
            final N f = treeItem.getValue();

            if (f != null) {
                if (!treeMapModel.hasNoChildren(f)) {
                    final Iterable<N> childNodes = treeMapModel.getChildren(f);
                    if (childNodes != null) {
                        final ObservableList<TreeItem<N>> children = FXCollections.observableArrayList();

                        for (N child : childNodes) {
                            children.add(createTreeItem(child));
                        }

                        return children;
                    }
                }
            }

            return FXCollections.emptyObservableList();
        }

        /**
         * Hashing and equality both delegate to the node value, so two items for the same node are
         * equal. Both expect getValue to be non-null.
         */
        @Override
        public int hashCode() {
            return getValue().hashCode();
        }

        @Override
        public boolean equals(final Object obj) {
            // Any non-null argument is treated as a TreeItem and compared by its value.
            if (obj != null) {
                return getValue().equals(((TreeItem) obj).getValue());
            } else {
                return false;
            }
        }
    }
}

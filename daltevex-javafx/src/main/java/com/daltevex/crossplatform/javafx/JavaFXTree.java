/*
 * Shows a CPTreeModel in a JavaFX TreeView with the root row hidden, building tree items lazily.
 * Each item asks the model whether it is a leaf, and for its children, only on first request.
 * createTreeItem keeps one item per node in a map, so later lookups find the item already in the
 * tree. A single-selection model drives the view: its listener queues runLater tasks that clear
 * rows of unselected nodes, expand the ancestors of selected nodes, then scroll to and select
 * their rows.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.crossplatform.CPTree;
import com.daltevex.crossplatform.CPTreeModel;

import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.paint.Color;

/**
 * Wrapper for {@link javafx.scene.control.TreeView}.
 *
 */
public class JavaFXTree<N> implements CPTree<Node, Color, N> {
    private final TreeView<N> treeView;
    private final CPTreeModel<N> model;
    /**
     * Keyed by node equality. The selection code depends on a lookup returning the exact item
     * attached in the tree, since that item's row is what getRow reports.
     */
    private final Map<N, TreeItem<N>> map = new HashMap<N, TreeItem<N>>();

    public JavaFXTree(CPTreeModel<N> treeModel) {
        this.model = treeModel;
        this.treeView = new TreeView<N>();
        treeView.showRootProperty().setValue(Boolean.FALSE);
        treeView.setRoot(createTreeItem(treeModel.getRoot()));
    }

    public void setSelection(MutableSingleSelection<N> selectionModel) {
        selectionModel.addSelectionListener(new SelectionListener<N>() {
            @Override
            public void selectionChanged(SelectionEvent<N> event) {
                for (final N n : event.getUnselected()) {
                    // View changes are queued with runLater, so they run on the JavaFX application
                    // thread whichever thread fires the selection event.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            TreeItem<N> treeItem = createTreeItem(n);
                            int row = treeView.getRow(treeItem);
                            treeView.getSelectionModel().clearSelection(row);
                            System.err.println("Unselecting " + treeItem + ", " + row);
                        }
                    });
                }

                for (final N n : event.getSelected()) {
                    TreeItem<N> treeItem = createTreeItem(n);
                    // An item that no built parent holds yet has no parent: the items on the way
                    // down from the root are built first. Expansion tasks are queued before the
                    // select task, and runLater keeps submission order, so ancestors are expanded
                    // before the row is looked up.
                    if (treeItem.getParent() == null) {
                        buildPath(treeView.getRoot(), n);
                    }
                    // The recursion queues the outermost ancestor's expansion first, so each level
                    // is open before its child is expanded.
                    expandParent(treeItem);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // The map returns the same item as in the enclosing loop; by the time
                            // this runs, the expansions queued before it have made the row
                            // visible.
                            TreeItem<N> treeItem = createTreeItem(n);
                            int row = treeView.getRow(treeItem);
                            treeView.scrollTo(row);
                            treeView.getSelectionModel().select(row);
                            System.err.println("Selecting " + treeItem + ", " + row);
                        }
                    });
                }
            }
        });
    }

    /**
     * The call recurses before queuing its own task, so expansions run from the top down. The walk
     * stops at an item with no parent, or at a parent whose value is null.
     */
    private void expandParent(TreeItem<N> item) {
        TreeItem<N> p = item.getParent();
        if (p != null) {
            N parentNode = p.getValue();
            if (parentNode != null) {
                // The map hands back the item already in the tree for this value, the one held by
                // p.
                final TreeItem<N> parent = createTreeItem(parentNode);
                expandParent(parent);
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        parent.setExpanded(true);
                        System.err.println("Expanding " + parent);
                    }
                });
            }
        }
    }

    /**
     * Builds the children of the items below the given one until the node's item is reached;
     * returns whether it was.
     */
    private boolean buildPath(TreeItem<N> item, N node) {
        // The search is depth-first and stops at the first match. Reading getChildren on a
        // non-leaf NTreeItem builds and attaches its children, which gives the target its parent
        // chain. A miss therefore builds every item below the start.
        if (node.equals(item.getValue())) {
            return true;
        }
        // The leaf test uses the cached model answer and keeps leaves from building empty child
        // lists.
        if (!item.isLeaf()) {
            for (TreeItem<N> child : item.getChildren()) {
                if (buildPath(child, node)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setColoring(MutableColoring<Color, N> coloring) {

    }

    @Override
    public void setStyleClass(String... styles) {
    }

    @Override
    public Node getNativeComponent() {
        return treeView;
    }

    /**
     * Equal nodes share one item. A node first met here has no parent until a walk through its
     * parent's getChildren adds it.
     */
    private TreeItem<N> createTreeItem(N f) {
        if (map.containsKey(f)) {
            return map.get(f);
        }
        TreeItem<N> treeItem = new NTreeItem(f);
        map.put(f, treeItem);
        return treeItem;
    }

    private class NTreeItem extends TreeItem<N> {
        private boolean isLeaf;
        /**
         * Each flag makes its model question run once per item, so later model changes are not
         * picked up by an item already asked.
         */
        private boolean isFirstTimeChildren = true;
        private boolean isFirstTimeLeaf = true;

        public NTreeItem(N node) {
            super(node);
        }

        /**
         * Return the children of this tree item, building them from the model on first access.
         */
        @Override
        public ObservableList<TreeItem<N>> getChildren() {
            if (isFirstTimeChildren) {
                isFirstTimeChildren = false;

                // we only want to create the children when getChildren() is called -
                // NOT when isLeaf() is called.
                super.getChildren().setAll(buildChildren(this));
            }

            return super.getChildren();
        }

        /**
         * Asks the model once whether this item is a leaf and caches the answer.
         */
        @Override
        public boolean isLeaf() {
            if (isFirstTimeLeaf) {
                isFirstTimeLeaf = false;
                N f = getValue();
                isLeaf = model.isLeaf(f);
            }

            return isLeaf;
        }

        private ObservableList<TreeItem<N>> buildChildren(TreeItem<N> treeItem) {
            N f = treeItem.getValue();
            // A null value or a model leaf gives an empty list. Children come through
            // createTreeItem, so a node already cached reuses its item.
            if (f != null && !model.isLeaf(f)) {
                ObservableList<TreeItem<N>> children = FXCollections.observableArrayList();

                for (int i = 0; i < model.getChildCount(f); i++) {
                    N child = model.getChild(f, i);
                    children.add(createTreeItem(child));
                }

                return children;
            }

            return FXCollections.emptyObservableList();
        }

        @Override
        public int hashCode() {
            // Items compare and hash by their values, matching the map's one-item-per-node rule.
            return getValue().hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null) {
                return getValue().equals(((TreeItem<N>) obj).getValue());
            }
            return false;
        }

    }
}

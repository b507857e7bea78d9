package com.zalrora;

/**
 * Tells that a tree map model changed: its tree (group by), its layout or its current root.
 */
public class TreeMapEvent {
    private final TreeMapModel<?, ?, ?, ?, ?> source;
    private final boolean groupByChanged;

    public TreeMapEvent(TreeMapModel<?, ?, ?, ?, ?> source, boolean groupByChanged) {
        this.source = source;
        this.groupByChanged = groupByChanged;
    }

    public TreeMapModel<?, ?, ?, ?, ?> getSource() {
        return source;
    }

    /**
     * True when the tree was built anew, so its nodes are new ones.
     */
    public boolean isGroupByChanged() {
        return groupByChanged;
    }
}

package com.zalrora;

/**
 * Tells that a tree map model changed: its tree (group by), its layout or its current root.
 */
public class TreeMapEvent {
    private final boolean groupByChanged;

    public TreeMapEvent(boolean groupByChanged) {
        this.groupByChanged = groupByChanged;
    }

    /**
     * True when the tree was built anew, so its nodes are new ones.
     */
    public boolean isGroupByChanged() {
        return groupByChanged;
    }
}

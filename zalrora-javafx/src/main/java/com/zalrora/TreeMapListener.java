/*
 * Receives each change of a tree map model: its tree, layout or current root.
 */
package com.zalrora;

public interface TreeMapListener {
    void treeMapChanged(TreeMapEvent event);
}

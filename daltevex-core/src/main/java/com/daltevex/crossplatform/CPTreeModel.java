package com.daltevex.crossplatform;

/**
 * The nodes of a tree, asked for lazily by a {@link CPTree}.
 */
public interface CPTreeModel<N> {

    N getRoot();

    boolean isLeaf(N node);

    int getChildCount(N node);

    N getChild(N parent, int index);
}

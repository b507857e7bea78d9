package com.daltevex.crossplatform;

import com.daltevex.common.command.UICommand;

/**
 * A context menu with one item per command.
 */
public interface CPPopupMenu<Component> {

    void add(UICommand command);

    /**
     * Shows the menu at the given screen position, owned by the given component.
     */
    void show(Component owner, int x, int y);
}

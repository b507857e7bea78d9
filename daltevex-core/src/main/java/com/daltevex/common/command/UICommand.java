package com.daltevex.common.command;

import com.daltevex.common.properties.Property;

/**
 * A command with a title, shown as a menu item or button; it may be told which control ran it.
 */
public interface UICommand extends Command {

    Property<String> titleProperty();

    /**
     * Runs the command for the given source, the control or handler that triggered it.
     */
    void execute(Object source);
}

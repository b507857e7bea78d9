package com.daltevex.common.command;

/**
 * An action that a button, a menu item or a key runs.
 */
public interface Command {

    void execute();
}

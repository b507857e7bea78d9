package com.daltevex.crossplatform;

import com.daltevex.common.command.UICommand;

/**
 * A button that runs a default command, with a menu of further commands.
 */
public interface CPSplitMenuButton<Component> extends CPComponent<Component> {

    void setDefaultCommand(UICommand command);

    void addCommand(UICommand command);

    void setEnabled(boolean enabled);
}

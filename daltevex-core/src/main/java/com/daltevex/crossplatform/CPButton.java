package com.daltevex.crossplatform;

import com.daltevex.common.command.Command;

/**
 * A push button that runs its command when pressed.
 */
public interface CPButton<Component> extends CPComponent<Component> {

    void setCommand(Command command);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);
}

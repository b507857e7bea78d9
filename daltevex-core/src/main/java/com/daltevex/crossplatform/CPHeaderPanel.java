package com.daltevex.crossplatform;

/**
 * A header, content and footer stacked top to bottom.
 */
public interface CPHeaderPanel<Component> extends CPComponent<Component> {

    void setVisible(boolean visible);
}

package com.daltevex.crossplatform;

/**
 * Components placed top to bottom at their preferred sizes.
 */
public interface CPVerticalFlowPanel<Component> extends CPComponent<Component> {

    void setVisible(boolean visible);
}

package com.daltevex.crossplatform;

/**
 * A header, content and footer stacked top to bottom.
 */
public interface CPHeaderPanel<Component> extends CPComponent<Component> {

    void setHeader(CPComponent<? extends Component> header);

    void setContent(CPComponent<? extends Component> content);

    void setFooter(CPComponent<? extends Component> footer);

    void setVisible(boolean visible);
}

package com.daltevex.igraphics;

/**
 * Told when a drawing changes, so that whatever shows it draws it again.
 */
public interface IDrawingListener {

    void iDrawingChanged();
}

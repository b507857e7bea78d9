package com.zalrora;

/**
 * Turns the user's mouse actions on a view into probing, selection and zoom of its model.
 */
public interface TreeMapController<Native, N, Row, Column, Color, Font> {
}

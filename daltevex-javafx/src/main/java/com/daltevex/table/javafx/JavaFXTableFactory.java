/*
 * A single shared factory instance makes JavaFX tables. Callers reach it through getInstance, and
 * each createTable call returns a new JavaFXTable whose components are Nodes and whose colours are
 * Colors.
 */
package com.daltevex.table.javafx;

import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;

import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * Makes JavaFX tables.
 */
public class JavaFXTableFactory implements TableFactory<Node, Color> {
    private static final JavaFXTableFactory ourInstance = new JavaFXTableFactory();

    public static JavaFXTableFactory getInstance() {
        return ourInstance;
    }

    /**
     * The constructor is private so the eagerly built instance stays the only one.
     */
    private JavaFXTableFactory() {
    }

    @Override
    public <Row, Column, Value> Table<Node, Color, Table.CellRenderer<Node, Row, Column>, Row, Column, Value> createTable() {
        return new JavaFXTable<>();
    }
}

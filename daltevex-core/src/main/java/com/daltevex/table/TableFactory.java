package com.daltevex.table;

/**
 * Makes the tables of one toolkit.
 */
public interface TableFactory<Component, Color> {
    <Row, Column, Value> Table<Component, Color, Table.CellRenderer<Component, Row, Column>, Row, Column, Value> createTable();
}

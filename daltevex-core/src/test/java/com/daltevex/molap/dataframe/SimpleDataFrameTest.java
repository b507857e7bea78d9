/*
 * The test records, for each event its frame listener gets, whether the event was a structure
 * change. It reads values by row key and column key and stops recording once the listener is
 * removed. Adding columns and rows counts as structure changes, while setting a value counts as a
 * value change.
 */
package com.daltevex.molap.dataframe;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The in-memory data frame: rows take their values in column order, and listeners hear of
 * structure changes and real value changes.
 */
class SimpleDataFrameTest {

    @Test
    void rowsTakeTheirValuesInColumnOrderAndListenersHearRealChanges() {
        SimpleDataFrame<String, Integer, Object> frame = new SimpleDataFrame<>();
        List<Boolean> events = new ArrayList<>();
        DataFrameListener listener = event -> events.add(event.isStructureChanged());
        frame.addDataFrameListener(listener);
        frame.addColumn(1, "Name", String.class);
        frame.addColumn(2, "Size", Double.class);
        // The third value has no column and is ignored. r2 gets only one value, so its Size stays
        // null.
        frame.addRow("r1", "a", 1.5, "ignored");
        frame.addRow("r2", "b");
        assertEquals(1.5, frame.getValueAt("r1", 2));
        assertNull(frame.getValueAt("r2", 2));
        // An unknown row reads as null.
        assertNull(frame.getValueAt("r3", 1));

        // Writing the same value fires nothing, while writing null fires one value event.
        frame.setValueAt("r1", 1, "a");
        frame.setValueAt("r1", 1, null);
        frame.removeDataFrameListener(listener);
        frame.setValueAt("r1", 1, "c");
        // Two columns and two rows give the four structure events, then comes the single value
        // event. The write after the listener is removed is not heard.
        assertEquals(List.of(true, true, true, true, false), events);
        assertEquals("c", frame.getValueAt("r1", 1));
    }
}

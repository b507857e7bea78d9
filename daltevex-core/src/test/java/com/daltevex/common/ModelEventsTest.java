/*
 * Each test hangs a listener on one model that adds every event or value it gets to a list. It
 * then calls setters, including some that change nothing, and compares the list and the model's
 * state afterwards.
 */
package com.daltevex.common;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.SimpleProperty;
import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.common.selection.SingleSelectionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Properties, selections and intervals tell their listeners of real changes only, with the values
 * before and after.
 */
class ModelEventsTest {

    @Test
    void propertyFiresOldAndNewValueOnRealChangesOnly() {
        SimpleProperty<String> property = new SimpleProperty<>("a");
        List<PropertyEvent<String>> events = new ArrayList<>();
        property.addPropertyListener(events::add);

        // Setting the value it already has must fire nothing, so only the last two calls count.
        // Going from b to null counts as a real change.
        property.setValue("a");
        property.setValue("b");
        property.setValue(null);

        assertEquals(2, events.size());
        assertEquals("a", events.get(0).getOldValue());
        assertEquals("b", events.get(0).getNewValue());
        assertNull(events.get(1).getNewValue());
    }

    @Test
    void selectionReportsWhatEachChangeSelectedAndUnselected() {
        SimpleSelection<String> selection = new SimpleSelection<>();
        List<SelectionEvent<String>> events = new ArrayList<>();
        selection.addSelectionListener(events::add);

        selection.setSelectedState("a", true);
        // Selecting a again changes nothing and fires no event.
        selection.setSelectedState("a", true);
        // Replacing the selection reports b and c as selected and a as unselected in a single
        // event.
        selection.setSelectedIterable(List.of("b", "c"));
        // Clearing two items is one event that unselects both, and it leaves the selection
        // inactive.
        selection.clear();

        assertEquals(3, events.size());
        assertEquals(List.of("a"), new ArrayList<>(events.get(0).getSelected()));
        assertEquals(List.of("b", "c"), new ArrayList<>(events.get(1).getSelected()));
        assertEquals(List.of("a"), new ArrayList<>(events.get(1).getUnselected()));
        assertEquals(2, events.get(2).getUnselected().size());
        assertFalse(selection.isActive());
    }

    @Test
    void singleSelectionHoldsAtMostOneAndTellsBothKindsOfListener() {
        // The selection starts out holding a.
        SimpleSingleSelection<String> selection = new SimpleSingleSelection<>("a");
        List<SingleSelectionEvent<String>> singleEvents = new ArrayList<>();
        List<SelectionEvent<String>> events = new ArrayList<>();
        selection.addSingleSelectionListener(singleEvents::add);
        selection.addSelectionListener(events::add);

        // Moving from a to b tells the single-selection listener and also the plain selection
        // listener, which gets a as unselected.
        selection.setSelected("b");
        // a is no longer selected, so unselecting it fires nothing. Unselecting b empties the
        // selection, which is why the second single event holds null.
        selection.setSelectedState("a", false);
        selection.setSelectedState("b", false);

        assertEquals(2, singleEvents.size());
        assertEquals("b", singleEvents.get(0).getCurrentSelection());
        assertNull(singleEvents.get(1).getCurrentSelection());
        assertEquals(List.of("a"), new ArrayList<>(events.get(0).getUnselected()));
        assertNull(selection.getSelected());
    }

    @Test
    void intervalStaysInsideItsBoundsAndFiresOnChange() {
        // The asserts treat the arguments as bounds 0..100, start 10 and extent 20.
        MutableBoundedInterval interval = new MutableBoundedInterval(0, 100, 10, 20);
        List<Double> starts = new ArrayList<>();
        interval.addIntervalListener(event -> starts.add(interval.getStart()));

        // Start 95 would put the end at 115, past the maximum of 100. The start is clamped to 80
        // so the extent stays 20 and the end stays at 100.
        interval.setStart(95);
        assertEquals(80, interval.getStart());
        assertEquals(100, interval.getEnd());

        // Setting the start it already has fires nothing. Capping the extent at 5 shrinks it from
        // 20 and fires an event while the start stays at 80.
        interval.setStart(80);
        interval.setMaximumExtent(5);
        assertEquals(5, interval.getExtent());

        // The new maximum of 50 is below the end of 85, so the start moves down to 45 to keep the
        // 5-wide interval inside.
        interval.setMinMax(0, 50);
        assertEquals(45, interval.getStart());
        assertTrue(interval.getEnd() <= interval.getMaximum());
        // There are three events, one each for the clamp, the extent cap and the bound change.
        assertEquals(List.of(80.0, 80.0, 45.0), starts);
    }
}

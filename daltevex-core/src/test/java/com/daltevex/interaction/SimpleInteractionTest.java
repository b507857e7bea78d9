/*
 * Builds a SimpleInteraction over a probing single selection, a multiple selection, and a filter
 * and colouring backed by a plain set and map. It checks that each setter writes through to its
 * model and how getState and getExtendedState rank the states. As the asserts show, filtered wins
 * over selected and selected wins over probed. Probing combines with selected or coloured in the
 * extended state, and an element in none of the models is Normal.
 */
package com.daltevex.interaction;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.filter.MutableFilter;
import com.daltevex.igraphics.CPColor;
import com.daltevex.interaction.Interaction.ExtendedState;
import com.daltevex.interaction.Interaction.State;
import com.daltevex.interaction.implementation.SimpleInteraction;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SimpleInteractionTest {

    /**
     * The filter and coloring a caller hands in.
     */
    private final Set<String> filtered = new HashSet<>();
    /**
     * Maps each coloured element to the colour it was given.
     */
    private final Map<String, CPColor<Color>> colors = new HashMap<>();

    private final SimpleSingleSelection<String> probing = new SimpleSingleSelection<>();
    private final SimpleSelection<String> selection = new SimpleSelection<>();
    private final SimpleInteraction<String> interaction = new SimpleInteraction<>(probing, selection,
            new MutableFilter<String>() {
                public boolean isFiltered(String e) {
                    return filtered.contains(e);
                }

                // This filter ignores the lock argument and only adds to or removes from the set.
                public void setFiltered(String e, boolean f, Object lock) {
                    if (f) {
                        filtered.add(e);
                    } else {
                        filtered.remove(e);
                    }
                }
            },
            new MutableColoring<Color, String>() {
                public boolean isColored(String e) {
                    return colors.containsKey(e);
                }

                public void setColor(String e, CPColor<Color> color) {
                    colors.put(e, color);
                }
            });

    @Test
    void settersReachTheModelsAndStatesFollowTheirPrecedence() {
        interaction.setProbed("p");
        // p is now both probed and selected.
        interaction.setSelected(List.of("s", "p"));
        interaction.setColoring("c", Color.RED);
        // The test instance is passed as the lock.
        interaction.setFiltered("f", true, this);
        // f ends up both filtered and selected.
        interaction.setSelected("f", true);

        assertEquals("p", probing.getSelected());
        assertTrue(selection.isSelected("s"));
        // setColoring wraps the AWT colour in a CPColor, and getNativeColor gives the same colour
        // back.
        assertEquals(Color.RED, colors.get("c").getNativeColor());

        // f is also selected, yet it reports Filtered.
        assertEquals(State.Filtered, interaction.getState("f"));
        assertEquals(State.Colored, interaction.getState("c"));
        assertEquals(State.Selected, interaction.getState("s"));
        assertEquals(State.Selected, interaction.getState("p"));
        assertEquals(State.Normal, interaction.getState("n"));

        assertEquals(ExtendedState.SelectedProbed, interaction.getExtendedState("p"));
        assertEquals(ExtendedState.Selected, interaction.getExtendedState("s"));
        assertEquals(ExtendedState.Filtered, interaction.getExtendedState("f"));

        // Probing c moves the single probe away from p.
        interaction.setProbed("c");
        assertEquals(ExtendedState.ColoredProbed, interaction.getExtendedState("c"));
        interaction.setSelected("s", false);
        // Once it is unselected, s is only probed.
        interaction.setProbed("s");
        assertEquals(State.Probed, interaction.getState("s"));
    }
}

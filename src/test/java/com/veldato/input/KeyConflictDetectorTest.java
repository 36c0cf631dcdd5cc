/*
 * Checks findConflicts, which takes one binding and a list and returns the other bindings that sit
 * on the same bound key. The binding helper builds a class_304 from a key name, using the type and
 * code that class_3675.byName resolves.
 */
package com.veldato.input;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class KeyConflictDetectorTest {
    private static class_304 binding(String name, String key) {
        class_3675.class_306 bound = class_3675.byName(key);
        return new class_304(name, bound.type(), bound.code(), "test");
    }

    @Test
    void onlyOtherBindingsOnTheSameBoundKeyConflict() {
        class_304 pearl = binding("pearl", "mouse.2");
        class_304 pick = binding("pick", "mouse.2");
        class_304 keyR = binding("r", "key.r");
        class_304 mouse82 = binding("mouse82", "mouse.82");
        List<class_304> all = Arrays.asList(pearl, pick, keyR, mouse82, null);

        // pearl itself and the null entry are skipped, and mouse.82 has a different code from
        // mouse.2, so only pick conflicts.
        assertEquals(List.of(pick), KeyConflictDetector.findConflicts(pearl, all));
        assertEquals(List.of(), KeyConflictDetector.findConflicts(keyR, all));
        assertEquals(List.of(), KeyConflictDetector.findConflicts(null, all));
        // A null binding or a null list gives an empty list instead of an exception.
        assertEquals(List.of(), KeyConflictDetector.findConflicts(pearl, null));
    }

    @Test
    void unboundKeysNeverConflict() {
        class_304 wind = binding("wind", "none");
        class_304 crystal = binding("crystal", "none");
        // The unbound name 'none' and code -1 on the mouse type both never conflict, even with
        // another binding in the same state.
        class_304 minusOneMouse = new class_304("mouse-1", class_3675.class_307.field_1672, -1, "test");
        assertEquals(List.of(), KeyConflictDetector.findConflicts(wind, List.of(wind, crystal)));
        assertEquals(List.of(), KeyConflictDetector.findConflicts(minusOneMouse, List.of(binding("m", "mouse.-1"))));
    }
}

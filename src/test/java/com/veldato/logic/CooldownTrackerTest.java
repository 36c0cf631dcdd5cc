/*
 * Checks CooldownTracker, whose times are in nanoseconds and whose durations are in milliseconds.
 * triggerSuccess and triggerMiss open a blocking window, and canAct and getRemainingTimeMs test a
 * given time against it.
 */
package com.veldato.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CooldownTrackerTest {
    /**
     * One millisecond in nanoseconds, used to build the time arguments.
     */
    private static final long MS = 1_000_000L;

    @Test
    void successWindowBlocksUntilItEndsAndRoundsRemainingUp() {
        CooldownTracker tracker = new CooldownTracker();
        tracker.triggerSuccess(0, 120);
        assertFalse(tracker.canAct(120 * MS - 1));
        // One nanosecond before the end, the remaining time rounds up to 1 ms rather than down to
        // 0.
        assertEquals(1, tracker.getRemainingTimeMs(120 * MS - 1));
        assertTrue(tracker.canAct(120 * MS));
        assertEquals(0, tracker.getRemainingTimeMs(120 * MS));
    }

    @Test
    void negativeCooldownIsNoneAndLongCooldownDoesNotOverflow() {
        CooldownTracker tracker = new CooldownTracker();
        tracker.triggerSuccess(5, -10);
        assertTrue(tracker.canAct(5));
        // Integer.MAX_VALUE ms is far past int range in nanoseconds, yet the remaining time still
        // comes back as the full value.
        tracker.triggerSuccess(0, Integer.MAX_VALUE);
        assertEquals(Integer.MAX_VALUE, tracker.getRemainingTimeMs(0));
    }

    @Test
    void missLocksOutBrieflyAndResetClearsIt() {
        CooldownTracker tracker = new CooldownTracker();
        tracker.triggerMiss(0, CooldownTracker.DEFAULT_MISS_COOLDOWN_MS);
        // The default miss lockout is 50 ms: blocked at 49 ms, free at 50 ms.
        assertFalse(tracker.canAct(49 * MS));
        assertTrue(tracker.canAct(50 * MS));
        tracker.triggerMiss(0, 500);
        tracker.reset();
        assertTrue(tracker.canAct(0));
    }
}

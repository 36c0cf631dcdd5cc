package com.veldato.logic;

public class CooldownTracker {

    /**
     * The short lockout after a miss, so 50 ms blocks repeat presses for a moment.
     */
    public static final int DEFAULT_MISS_COOLDOWN_MS = 50;

    private long nextAllowedTimeNs = 0;

    /**
     * Checks if an action is allowed to trigger at the current nanosecond time.
     */
    public synchronized boolean canAct() {
        return canAct(System.nanoTime());
    }

    public synchronized boolean canAct(long nowNs) {
        return nowNs >= nextAllowedTimeNs;
    }

    /**
     * Starts the cooldown after a successful action.
     */
    public synchronized void triggerSuccess(int cooldownMs) {
        triggerSuccess(System.nanoTime(), cooldownMs);
    }

    public synchronized void triggerSuccess(long nowNs, int cooldownMs) {
        // Negative cooldowns become zero, and multiplying by a long avoids int overflow.
        long durationNs = Math.max(0, cooldownMs) * 1_000_000L;
        nextAllowedTimeNs = nowNs + durationNs;
    }

    /**
     * Enforces a short delay after a miss to prevent input spam.
     */
    public synchronized void triggerMiss() {
        triggerMiss(System.nanoTime(), DEFAULT_MISS_COOLDOWN_MS);
    }

    public synchronized void triggerMiss(long nowNs, int missCooldownMs) {
        long durationNs = Math.max(0, missCooldownMs) * 1_000_000L;
        nextAllowedTimeNs = nowNs + durationNs;
    }

    public synchronized void reset() {
        // Zero lets any later nanoTime pass, even a negative one.
        nextAllowedTimeNs = 0;
    }

    /**
     * Gets the remaining cooldown time in milliseconds.
     */
    public synchronized long getRemainingTimeMs(long nowNs) {
        if (nowNs >= nextAllowedTimeNs) {
            return 0;
        }
        // Rounds up, so 1 ns left reports 1 ms and the value is 0 only when canAct is true.
        return (nextAllowedTimeNs - nowNs + 999_999L) / 1_000_000L;
    }

    public synchronized long getRemainingTimeMs() {
        return getRemainingTimeMs(System.nanoTime());
    }
}

package com.veldato.logic;

import com.veldato.config.QuickCastConfig;

import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3965;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_746;

/**
 * Core QuickCast execution engine.
 *
 * <p>Handles the full lifecycle of a hotbar quick-cast: cooldown guard,
 * slot search, scheduled slot restoration, and player feedback.
 *
 * <p>Inventory access goes through an {@link InventoryAdapter} instance,
 * so the slot logic can be tested with a mock.
 */
public class QuickCastEngine {

    private final CooldownTracker cooldownTracker;

    /** True while a slot-restore is pending on the next tick. */
    private boolean pendingRestore       = false;
    private int     pendingOriginalSlot  = -1;
    private int     expectedSwitchedSlot = -1;
    private int     restoreTickCountdown = 0;

    // ── Hold-and-Release state ────────────────────────────────────────────
    /** True while the player is holding a mapped key in HOLD_AND_RELEASE mode. */
    private boolean isHolding = false;

    /** The action that is currently being held (null when not holding). */
    private QuickCastAction heldAction = null;

    /** System.nanoTime() when the hold began. */
    private long holdStartNs = 0L;

    /** Hotbar slot selected before the hold switch. */
    private int holdOriginalSlot = -1;

    /** Hotbar slot we switched to for the held action. */
    private int holdSwitchedSlot = -1;

    /** Captured crosshair block hit for EndCrystal hold (null for other actions). */
    private class_3965 holdCrystalTarget = null;

    /** Maximum duration a hold may last before being automatically cancelled (3 seconds). */
    public static final long MAX_HOLD_DURATION_NS = 3_000_000_000L;

    public QuickCastEngine() {
        this(new CooldownTracker());
    }

    public QuickCastEngine(CooldownTracker cooldownTracker) {
        this.cooldownTracker = cooldownTracker;
    }

    /** Returns the cooldown tracker so other components (e.g. the HUD) can read state. */
    public CooldownTracker getCooldownTracker() {
        return cooldownTracker;
    }

    /** Returns true if a slot restore is scheduled but not yet executed. */
    public boolean isPendingRestore() { return pendingRestore; }

    /** Returns the slot that will be restored, or -1 if no restore is pending. */
    public int getPendingOriginalSlot() { return pendingOriginalSlot; }

    /** Returns the hotbar slot we expected to be on when the restore fires, or -1. */
    public int getExpectedSwitchedSlot() { return expectedSwitchedSlot; }

    /** Returns the remaining ticks until a pending restore fires. */
    public int getRestoreTickCountdown() { return restoreTickCountdown; }

    /** Returns true if the player is currently holding a hold-and-release action. */
    public boolean isHolding() { return isHolding; }

    /** Returns the action currently being held, or null if not holding. */
    public QuickCastAction getHeldAction() { return heldAction; }

    /** Returns System.nanoTime() at the start of the current hold, or 0 if no hold has started. */
    public long getHoldStartNs() { return holdStartNs; }

    // ── Slot restore ──────────────────────────────────────────────────────

    /**
     * Arms a deferred slot restore.
     *
     * @param originalSlot   slot to return to after the action
     * @param switchedSlot   slot we switched the player to
     */
    public void scheduleRestore(int originalSlot, int switchedSlot) {
        pendingRestore       = true;
        pendingOriginalSlot  = originalSlot;
        expectedSwitchedSlot = switchedSlot;
        // Restore on the next tick.
        restoreTickCountdown = 1;
    }

    /** Clears restore state without executing the restore. */
    public void resetRestoreState() {
        pendingRestore       = false;
        pendingOriginalSlot  = -1;
        expectedSwitchedSlot = -1;
        restoreTickCountdown = 0;
    }

    // ── Hold-and-Release state mutations ──────────────────────────────────

    /** Cancels the current hold without firing, optionally restoring the slot. */
    public void cancelHold(InventoryAdapter inventory, boolean restoreSlot) {
        // Calling this twice is harmless. The second call returns here and never touches the
        // inventory.
        if (!isHolding) return;
        isHolding         = false;
        heldAction        = null;
        holdCrystalTarget = null;
        // A negative original slot means startHold never recorded one, so there is nothing to
        // return to.
        if (restoreSlot && inventory != null && holdOriginalSlot >= 0) {
            int currentSlot = inventory.getSelectedSlot();
            // Restoring only from the switched slot keeps a slot the player picked during the
            // hold.
            if (currentSlot == holdSwitchedSlot) {
                inventory.setSelectedSlot(holdOriginalSlot);
            }
        }
        // The slots are cleared even when no restore happens, so a later cancelHold has nothing
        // stale to act on.
        holdOriginalSlot = -1;
        holdSwitchedSlot = -1;
    }

    // ── Per-tick maintenance ──────────────────────────────────────────────

    /**
     * Called once per game tick.
     * Executes any pending slot restore when the countdown reaches zero.
     * Also enforces MAX_HOLD_DURATION to auto-cancel stale holds.
     */
    public void tick(InventoryAdapter inventory) {
        tick(inventory, System.nanoTime());
    }

    /**
     * Overload accepting explicit current time for determinism in tests.
     */
    public void tick(InventoryAdapter inventory, long nowNs) {
        // Guard: while holding, validate slot and enforce max duration
        if (isHolding) {
            if (inventory != null) {
                // If the player switched to another slot externally, cancel safely without restoring
                int currentSlot = inventory.getSelectedSlot();
                // A slot change by anything other than this engine ends the hold without
                // restoring, so the player's own choice of slot is never overridden.
                if (currentSlot != holdSwitchedSlot) {
                    cancelHold(inventory, /* restore= */ false);
                }
                // Enforce maximum hold duration to prevent stuck keys
                else if (nowNs - holdStartNs > MAX_HOLD_DURATION_NS) {
                    cancelHold(inventory, /* restore= */ true);
                }
            } else {
                // Without an inventory the slot cannot be checked, so the hold is dropped and no
                // slot is touched.
                cancelHold(null, false);
            }
        }

        // The hold check above runs first on purpose, so a stale hold is cleared even on ticks
        // with no restore pending.
        if (!pendingRestore) return;
        // scheduleRestore sets the countdown to 1, so the first tick after the cast brings it to 0
        // and the restore fires on that tick.
        restoreTickCountdown--;
        if (restoreTickCountdown <= 0) {
            // The flag is cleared before the slot check, so a restore that is skipped because the
            // slot changed is not retried.
            pendingRestore = false;
            if (inventory != null) {
                // The countdown and original slot are left as they are. Only pendingRestore marks
                // whether a restore is armed.
                int currentSlot = inventory.getSelectedSlot();
                // Only restore if the player hasn't voluntarily changed their slot.
                if (currentSlot == expectedSwitchedSlot) {
                    inventory.setSelectedSlot(pendingOriginalSlot);
                }
            }
        }
    }

    // ── Slot search ───────────────────────────────────────────────────────

    /**
     * Scans the hotbar slots 0-8 for the first slot whose item matches {@link QuickCastAction#getItem()}.
     *
     * @return 0-based slot index, or {@code -1} if no matching slot is found.
     */
    public int findHotbarSlot(InventoryAdapter inventory, QuickCastAction action) {
        // A null inventory or action is treated as "not found", so callers report a miss instead
        // of failing.
        if (inventory == null || action == null) return -1;
        // Only indices 0 to 8 are scanned. The lowest matching slot wins when the item sits in
        // several slots.
        for (int i = 0; i < 9; i++) {
            if (inventory.isItemInSlot(i, action)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts the total number of items across all 9 hotbar slots
     * matching {@link QuickCastAction#getItem()}.
     *
     * @return total count, or 0 if none found.
     */
    public int countTotalHotbarStock(InventoryAdapter inventory, QuickCastAction action) {
        if (inventory == null || action == null) return 0;
        int total = 0;
        // Stacks in every matching slot are added up. For example, stacks of 3 and 5 in two slots
        // give 8.
        for (int i = 0; i < 9; i++) {
            total += inventory.getItemCountInSlot(i, action);
        }
        return total;
    }

    // ── Pre-check utilities ───────────────────────────────────────────────

    /**
     * Checks whether a Minecraft screen is currently blocking QuickCast execution.
     *
     * <p>Without {@code allowWhileScreenOpen}, any open screen blocks execution.
     * With it, only the chat screen or a screen with a focused text field blocks.</p>
     *
     * @param client               the Minecraft client instance
     * @param allowWhileScreenOpen whether execution may proceed while other screens are open
     * @return true  — execution should be blocked
     *         false — execution may proceed
     */
    public static boolean isScreenBlocking(class_310 client, boolean allowWhileScreenOpen) {
        // With no client and no screen there is nothing to block, so the cast may proceed.
        if (client == null) return false;
        class_437 screen = client.field_1755;
        if (screen == null) return false;

        // If not allowed, any open screen blocks.
        if (!allowWhileScreenOpen) return true;

        // The chat screen always blocks.
        if (screen instanceof class_408) {
            return true;
        }
        // A focused text field blocks so typing isn't interpreted as a cast.
        class_364 focusedElement = screen.method_25399();
        // Only a focused element of type class_342 blocks. Other focused widgets let the cast
        // through when screens are allowed.
        if (focusedElement instanceof class_342) {
            return true;
        }
        return false;
    }

    /**
     * Returns the current server ping/latency for the local player in milliseconds.
     *
     * <p>Returns {@code 0} in single-player mode or when no data is available.
     *
     * @param client the Minecraft client instance
     * @return latency in milliseconds, clamped to zero (no negative values)
     */
    public static int getPlayerLatencyMs(class_310 client) {
        // The first condition returns 0 without asking the connection, so the ping guard never
        // trips in that case.
        if (client == null || client.method_1542() || client.field_1724 == null) {
            return 0;
        }
        class_634 conn = client.method_1562();
        if (conn == null) return 0;
        class_640 info = conn.method_2871(client.field_1724.method_5667());
        // Negative latency values are clamped to 0. A missing entry for the player also gives 0.
        return (info != null) ? Math.max(0, info.method_2959()) : 0;
    }

    /**
     * Checks if placing an End Crystal on the provided block hit is valid.
     *
     * @param client   the Minecraft client instance
     * @param blockHit the crosshair block hit target
     * @param mode     the active crystal placement mode
     * @return true if placable
     */
    public static boolean canPlaceEndCrystal(class_310 client, class_3965 blockHit, CrystalPlaceMode mode) {
        // TRY_PLACE skips every check and does not touch the client, so it returns true even for a
        // null client or hit.
        if (mode == CrystalPlaceMode.TRY_PLACE) {
            return true;
        }
        if (client == null || client.field_1687 == null || blockHit == null) {
            return false;
        }
        // Strict check for valid surface and valid space
        if (blockHit.method_17780() != class_2350.field_11036) { // top face
            return false;
        }

        class_2338 pos = blockHit.method_17777();
        class_2680 state = client.field_1687.method_8320(pos);
        // The hit block must be one of these two block types.
        if (!state.method_27852(class_2246.field_10540) && !state.method_27852(class_2246.field_9987)) {
            return false;
        }

        // The block directly above the hit position must pass method_22347.
        class_2338 abovePos = pos.method_10084();
        if (!client.field_1687.method_22347(abovePos)) {
            return false;
        }

        // The box spans one block wide and two blocks tall from the space above. For a hit at
        // y=64, it covers y=65 to y=67.
        class_238 aabb = new class_238(abovePos.method_10263(), abovePos.method_10264(), abovePos.method_10260(),
                abovePos.method_10263() + 1.0, abovePos.method_10264() + 2.0, abovePos.method_10260() + 1.0);
        // Any entity inside that box blocks the placement in strict mode.
        return client.field_1687.method_8335(null, aabb).isEmpty();
    }

    // ── Key callbacks ─────────────────────────────────────────────────────

    /**
     * Called when the quick-cast key is first pressed.
     */
    public void onKeyDown(class_310 client, QuickCastAction action) {
        QuickCastConfig config = QuickCastConfig.get();
        // The trigger mode is read per action, so different keys can use different modes.
        TriggerMode mode = config.getTriggerMode(action);
        if (mode == TriggerMode.HOLD_AND_RELEASE) {
            startHold(client, action);
        } else {
            execute(client, action);
        }
    }

    /**
     * Called when the quick-cast key is released.
     */
    public void onKeyUp(class_310 client, QuickCastAction action) {
        QuickCastConfig config = QuickCastConfig.get();
        // In PRESS mode the action already fired on key down, so the release is ignored.
        if (config.getTriggerMode(action) == TriggerMode.HOLD_AND_RELEASE) {
            releaseHold(client, action);
        }
    }

    /**
     * Starts the hold phase of a HOLD_AND_RELEASE action.
     * Switches to the item and records state, but does not fire.
     */
    public void startHold(class_310 client, QuickCastAction action) {
        QuickCastConfig config = QuickCastConfig.get();

        if (isScreenBlocking(client, config.allowWhileScreenOpen)) return;
        if (!config.isActionEnabled(action)) return;
        // These checks come before any slot change, so a partial client state never moves the
        // selected slot.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1761 == null) return;
        if (client.field_1724.method_7325()) return;

        // During cooldown the press is ignored without a miss and without feedback, so spamming
        // the key does not extend the cooldown.
        if (!cooldownTracker.canAct()) {
            // Cooldown active — silently ignore
            return;
        }

        int latencyMs = getPlayerLatencyMs(client);
        // A guard value of 0 or less turns the ping check off.
        if (config.highPingGuardMs > 0 && latencyMs > config.highPingGuardMs) {
            cooldownTracker.triggerMiss();
            dispatchFeedback(client,
                    class_2561.method_43469("veldato.feedback.high_ping", latencyMs),
                    false);
            return;
        }

        InventoryAdapter adapter = new MinecraftInventoryAdapter(client.field_1724);
        int targetSlot = findHotbarSlot(adapter, action);
        if (targetSlot == -1) {
            cooldownTracker.triggerMiss();
            dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
            return;
        }

        class_3965 capturedBlockHit = null;
        if (action == QuickCastAction.END_CRYSTAL) {
            class_239 hit = client.field_1765;
            // Without a block hit there is nothing to place on. A failed hit counts as a miss and
            // reuses the not-found message.
            if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) {
                cooldownTracker.triggerMiss();
                dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
                return;
            }
            if (!canPlaceEndCrystal(client, blockHit, config.endCrystal.crystalPlaceMode)) {
                cooldownTracker.triggerMiss();
                dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
                return;
            }
            // The hit is captured now because release uses this stored target, not the crosshair
            // at release time.
            capturedBlockHit = blockHit;
        }

        // A hold that replaces one still on its switched slot keeps that hold's original slot.
        int originalSlot = isHolding && adapter.getSelectedSlot() == holdSwitchedSlot
                ? holdOriginalSlot : adapter.getSelectedSlot();
        // The slot is switched on key down, but the hold only fires on key up.
        if (originalSlot != targetSlot) {
            adapter.setSelectedSlot(targetSlot);
        }

        this.isHolding         = true;
        this.heldAction        = action;
        // The hold is timed from here, and both tick and releaseHold compare against
        // MAX_HOLD_DURATION_NS.
        this.holdStartNs       = System.nanoTime();
        this.holdOriginalSlot  = originalSlot;
        this.holdSwitchedSlot  = targetSlot;
        this.holdCrystalTarget = capturedBlockHit;
    }

    /**
     * Fires the held action on key release, or cancels the hold if the slot
     * changed or the hold lasted too long.
     */
    public void releaseHold(class_310 client, QuickCastAction action) {
        // A release for a different key than the one held is ignored, so overlapping keys cannot
        // fire the wrong action.
        if (!isHolding || heldAction != action) return;
        QuickCastConfig config = QuickCastConfig.get();
        long nowNs = System.nanoTime();

        // If the client state is gone the hold is dropped without touching any slot.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1761 == null) {
            cancelHold(null, false);
            return;
        }

        InventoryAdapter adapter  = new MinecraftInventoryAdapter(client.field_1724);
        int currentSlot = adapter.getSelectedSlot();

        // Once the player leaves the switched slot, the slot is never restored. A timed-out hold
        // in the same slot does get restored.
        if (currentSlot != holdSwitchedSlot || (nowNs - holdStartNs) > MAX_HOLD_DURATION_NS) {
            cancelHold(adapter, currentSlot == holdSwitchedSlot);
            return;
        }

        // These values are copied before the fields are cleared, because performUseAndFinalize
        // needs them.
        int targetSlot      = holdSwitchedSlot;
        int originalSlot    = holdOriginalSlot;
        class_3965 blockHit = holdCrystalTarget;

        // holdOriginalSlot and holdSwitchedSlot are left set. Any later restore goes through
        // scheduleRestore instead.
        this.isHolding      = false;
        this.heldAction     = null;
        this.holdCrystalTarget = null;

        performUseAndFinalize(client, adapter, action, config, originalSlot, targetSlot, blockHit);
    }

    /**
     * Executes the quick-cast action for the given mapped key.
     * Delegates inventory operations to the {@link InventoryAdapter}
     * instance built from the Minecraft client.
     */
    public void execute(class_310 client, QuickCastAction action) {
        QuickCastConfig config = QuickCastConfig.get();

        // Pre-check 1: Screen check.
        if (isScreenBlocking(client, config.allowWhileScreenOpen)) {
            return;
        }

        // Pre-check 2: Per-item enable check.
        if (!config.isActionEnabled(action)) {
            return;
        }

        // Pre-check 3: Client state guard.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1761 == null) {
            return;
        }

        // Ignore if player is spectating.
        if (client.field_1724.method_7325()) {
            return;
        }

        // Pre-check 4: Cooldown guard.
        if (!cooldownTracker.canAct()) {
            return;
        }

        // Pre-check 5: Pre-cast ping guard.
        int latencyMs = getPlayerLatencyMs(client);
        if (config.highPingGuardMs > 0 && latencyMs > config.highPingGuardMs) {
            // A ping rejection counts as a miss in the same way as a missing item.
            cooldownTracker.triggerMiss();
            dispatchFeedback(client,
                    class_2561.method_43469("veldato.feedback.high_ping", latencyMs),
                    false);
            return;
        }

        InventoryAdapter adapter = new MinecraftInventoryAdapter(client.field_1724);

        // Find hotbar slot containing the item.
        int targetSlot = findHotbarSlot(adapter, action);
        if (targetSlot == -1) {
            cooldownTracker.triggerMiss();
            dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
            return;
        }

        // Pre-check 6: Valid block hit guard for EndCrystal
        class_3965 capturedBlockHit = null;
        if (action == QuickCastAction.END_CRYSTAL) {
            class_239 hit = client.field_1765;
            if (!(hit instanceof class_3965 blockHit) || hit.method_17783() != class_239.class_240.field_1332) {
                cooldownTracker.triggerMiss();
                dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
                return;
            }
            if (!canPlaceEndCrystal(client, blockHit, config.endCrystal.crystalPlaceMode)) {
                cooldownTracker.triggerMiss();
                dispatchFeedback(client, class_2561.method_43471(action.getNotFoundMessageKey()), false);
                return;
            }
            capturedBlockHit = blockHit;
        }

        // The original slot is read after all checks, so a rejected cast never records or changes
        // it.
        int originalSlot = adapter.getSelectedSlot();

        // Switch to target hotbar slot.
        if (originalSlot != targetSlot) {
            adapter.setSelectedSlot(targetSlot);
        }

        performUseAndFinalize(client, adapter, action, config, originalSlot, targetSlot, capturedBlockHit);
    }

    /**
     * Performs the actual hand swing / item usage and finalizes state (cooldown, feedback, and restore scheduling).
     */
    private void performUseAndFinalize(class_310 client, InventoryAdapter adapter, QuickCastAction action,
                                       QuickCastConfig config, int originalSlot, int targetSlot, class_3965 capturedBlockHit) {
        if (action == QuickCastAction.END_CRYSTAL) {
            // A crystal is used on the captured block hit. Other items go through the plain use
            // call below.
            class_1269 result = client.field_1761.method_2896(client.field_1724,
                    class_1268.field_5808, capturedBlockHit);
            // The hand swing plays only when the interaction result passes method_23665.
            if (result.method_23665()) {
                client.field_1724.method_6104(class_1268.field_5808);
            }
        } else {
            class_1269 result = client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
            if (result.method_23665()) {
                client.field_1724.method_6104(class_1268.field_5808);
            }
        }

        // Start cooldown window
        int cdMs = config.getEffectiveCooldownMs(action);
        // The success cooldown starts even if the use result failed, because all pre-checks
        // already passed.
        cooldownTracker.triggerSuccess(cdMs);

        // Dispatch success feedback.
        dispatchFeedback(client, class_2561.method_43471(action.getSuccessMessageKey()), true);

        // Low stock warning logic
        if (config.lowStockWarningThreshold > 0) {
            // Stock is counted after the use, so the count reflects the item just spent. With a
            // threshold of 2 and 2 left, the warning shows.
            int stock = countTotalHotbarStock(adapter, action);
            if (stock <= config.lowStockWarningThreshold) {
                class_2561 name = class_2561.method_43471(action.getDisplayNameKey());
                class_2561 msg = class_2561.method_43469("veldato.feedback.low_stock", name, stock);
                dispatchFeedback(client, msg, true);
            }
        }

        // Schedule slot restore only when the player switched slots and the
        // feature mode is RESTORE.
        if (config.afterUseBehavior == AfterUseBehavior.RESTORE && originalSlot != targetSlot) {
            scheduleRestore(originalSlot, targetSlot);
        } else {
            resetRestoreState();
        }
    }

    // ── Tick callback ─────────────────────────────────────────────────────

    /**
     * Called once per client tick.
     * Processes any pending deferred slot restore and hold timeout.
     */
    public void onClientTick(class_310 client) {
        if (client.field_1724 != null) {
            tick(new MinecraftInventoryAdapter(client.field_1724));
        } else {
            // Without a player no slot can be restored, so all pending state is dropped.
            resetRestoreState();
            cancelHold(null, false);
        }
    }

    // ── Feedback ──────────────────────────────────────────────────────────

    /**
     * Sends a feedback message to the player's action bar.
     * No-op when {@code client}, {@code client.field_1705}, or {@code message} is {@code null}.
     */
    public static void showActionBarFeedback(class_310 client, class_2561 message) {
        if (client == null || client.field_1705 == null || message == null) return;
        client.field_1705.method_1758(message, false);
    }

    /**
     * Dispatches feedback (action bar, title, and sound cues)
     * according to the player's selected {@link FeedbackStyle}.
     */
    public static void dispatchFeedback(class_310 client, class_2561 textMessage, boolean isSuccess) {
        if (client == null || textMessage == null) return;
        FeedbackStyle style = QuickCastConfig.get().feedbackStyle;
        // NONE and a null style both suppress every cue.
        if (style == null || style == FeedbackStyle.NONE) return;

        // 1. Action Bar
        if (style.hasActionBar()) {
            showActionBarFeedback(client, textMessage);
        }

        // 2. Title Overlay
        if (style.hasTitle() && client.field_1705 != null) {
            // The title timings are set on every call, just before the title text.
            client.field_1705.method_34001(5, 20, 5); // 5 ticks in, 20 ticks stay, 5 ticks out
            client.field_1705.method_34004(textMessage);
        }

        // 3. Sound Cues
        if (style.hasSound()) {
            // Sound failures are swallowed so that feedback can never interrupt a cast.
            try {
                if (isSuccess) {
                    // Success sound
                    client.method_1483().method_4873(
                        class_1109.method_47978(class_3417.field_15015, 1.0f));
                } else {
                    // Miss sound
                    client.method_1483().method_4873(
                        class_1109.method_4758(class_3417.field_14701, 1.2f));
                }
            } catch (Throwable t) {
                // Sound errors are ignored
            }
        }
    }

    // =========================================================================
    // Minecraft-specific InventoryAdapter implementation.
    // =========================================================================

    /** Production {@link InventoryAdapter} backed by a real Minecraft player entity. */
    public static class MinecraftInventoryAdapter implements InventoryAdapter {

        private final class_746 player;

        public MinecraftInventoryAdapter(class_746 player) {
            this.player = player;
        }

        @Override
        public int getSelectedSlot() {
            return player.method_31548().field_7545;
        }

        @Override
        public void setSelectedSlot(int slot) {
            // This writes the selected index directly. The caller passes only slots 0 to 8 or a
            // recorded original slot.
            player.method_31548().field_7545 = slot;
        }

        @Override
        public boolean isItemInSlot(int slot, QuickCastAction action) {
            // Slots outside 0 to 8 are reported as empty, so callers never read past the hotbar.
            if (slot < 0 || slot >= 9) return false;
            class_1799 stack = player.method_31548().method_5438(slot);
            return !stack.method_7960() && stack.method_31574(action.getItem());
        }

        @Override
        public int getItemCountInSlot(int slot, QuickCastAction action) {
            if (slot < 0 || slot >= 9) return 0;
            class_1799 stack = player.method_31548().method_5438(slot);
            // An empty stack or a different item counts as 0.
            return (!stack.method_7960() && stack.method_31574(action.getItem())) ? stack.method_7947() : 0;
        }
    }

}

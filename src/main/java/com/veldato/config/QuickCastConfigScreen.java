/*
 * Builds the QuickCast settings screen with YACL and returns it stacked over the caller's parent
 * screen. Each build reads the in-memory config and the profile list, then fills one category with
 * option groups. Each config row binds a config field through getter and setter lambdas, and YACL
 * runs the setters only when the screen's changes are saved, after which the save callback writes
 * the file. The profile rows instead bind two static fields, and their buttons act at once on the
 * rows' pending values. A successful load opens a newly built screen so every control reads the
 * reloaded values.
 */
package com.veldato.config;

import com.veldato.input.KeyConflictDetector;
import com.veldato.input.QuickCastKeybinds;
import com.veldato.logic.AfterUseBehavior;
import com.veldato.logic.CrystalPlaceMode;
import com.veldato.logic.FeedbackStyle;
import com.veldato.logic.QuickCastEngine;
import com.veldato.logic.TriggerMode;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.LabelOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.CyclingListControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * QuickCast PvP settings screen.
 *
 * Uses YACL3 (YetAnotherConfigLib)'s builder API: Categories (sidebar tabs) →
 * Groups (visually-divided sections) → Options (one typed row each).
 *
 * 'require_hotbar_only' is shown but locked to 'true' (available=false). Everything else
 * applies when the screen's changes are saved. "Save Profile" / "Load Profile" are ButtonOptions
 * inside the profiles group rather than standalone screens, and act on the pending name at once.
 */
public class QuickCastConfigScreen {

    /**
     * Kept in a static field, so a profile name that was saved or used survives closing and
     * reopening this screen, and survives the rebuild after a load.
     */
    private static String profileNameToSave = "default";
    /**
     * Starts empty and is filled by create with the first listed profile, if any exist. While no
     * profiles exist it stays empty, and neither the select row nor the Load button is built.
     */
    private static String profileNameToLoad = "";

    /**
     * Builds a new screen on each call, and the Load button calls it again to rebuild. The config
     * fetched on the next line is captured by every binding lambda, so a rebuild fetches it
     * afresh. Key conflict banners and the profile list are also read only here, at build time.
     */
    public static class_437 create(class_437 parent) {
        QuickCastConfig config = QuickCastConfig.get();
        // Read once per build and captured by the cycling list, so a profile saved from this
        // screen does not appear among the load choices until the screen is built again.
        List<String> existingProfiles = ProfileManager.listProfiles();
        // Example: on the first open, with profiles listed as "pvp" then "default", the load
        // choice becomes "pvp". On later opens a name already chosen is kept, and the list's first
        // entry is not taken again.
        if (profileNameToLoad.isEmpty() && !existingProfiles.isEmpty()) {
            profileNameToLoad = existingProfiles.get(0);
        }

        // Only the YACL save callback writes the config file. YACL calls the option setters, which
        // change the in-memory config directly, when the screen's changes are saved, and then this
        // callback writes them to disk.
        YetAnotherConfigLib.Builder builder = YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("veldato.config.title"))
                .save(QuickCastConfig::save);

        // The only category; every group below is added to it before the screen is generated.
        ConfigCategory.Builder generalCategory = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("veldato.category.general"))
                .tooltip(class_2561.method_43471("veldato.category.general.desc"));

        // --- Profiles group ---
        OptionGroup.Builder profileGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43471("veldato.group.profiles"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.group.profiles.desc")));

        // Bound to the static field rather than to the config, so saving the screen only copies
        // the typed name into that field, and the YACL save callback writes nothing for it. The
        // binding default of "default" is the value the row resets to.
        Option<String> profileNameOption = Option.<String>createBuilder()
                .name(class_2561.method_43471("veldato.option.profile_name"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.profile_name.desc")))
                .binding("default", () -> profileNameToSave, val -> profileNameToSave = val)
                .controller(StringControllerBuilder::create)
                .build();
        // The option is kept in a local so the Save button below can read its pending value.
        profileGroup.option(profileNameOption);
        profileGroup.option(ButtonOption.createBuilder()
                .name(class_2561.method_43471("veldato.option.save_profile"))
                .text(class_2561.method_43471("veldato.button.save_profile"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.save_profile.desc")))
                .action((yaclScreen, btn) -> {
                    // The typed name is still pending until the screen is saved, so it is read here.
                    profileNameToSave = profileNameOption.pendingValue();
                    // Feedback is shown only when saveProfile reports success; on false this
                    // action does nothing more.
                    if (ProfileManager.saveProfile(profileNameToSave)) {
                        class_310 client = class_310.method_1551();
                        QuickCastEngine.showActionBarFeedback(client, class_2561.method_43469("veldato.command.profile.saved",
                                profileNameToSave));
                    }
                })
                .build());

        // These rows are built only when profiles exist at build time, so the cycling list is
        // never given an empty list of values.
        if (!existingProfiles.isEmpty()) {
            // The binding default is the load name as it was at build time, so resetting this row
            // returns to that name rather than to a fixed value.
            Option<String> profileSelectOption = Option.<String>createBuilder()
                    .name(class_2561.method_43471("veldato.option.load_profile_select"))
                    .description(OptionDescription.of(class_2561.method_43471("veldato.option.load_profile_select.desc")))
                    .binding(profileNameToLoad, () -> profileNameToLoad, val -> profileNameToLoad = val)
                    .controller(opt -> CyclingListControllerBuilder.create(opt)
                            .values(existingProfiles))
                    .build();
            profileGroup.option(profileSelectOption);
            // The Load button first takes the cycling list's pending value into the static field,
            // so it acts on the profile shown even before the screen's changes are saved.
            profileGroup.option(ButtonOption.createBuilder()
                    .name(class_2561.method_43471("veldato.option.load_profile_btn"))
                    .text(class_2561.method_43471("veldato.button.load_profile"))
                    .description(OptionDescription.of(class_2561.method_43471("veldato.option.load_profile_btn.desc")))
                    .action((yaclScreen, btn) -> {
                        // The pending value is copied into the static field before loading, so the
                        // name survives the rebuild below even though the screen's changes were
                        // never saved.
                        profileNameToLoad = profileSelectOption.pendingValue();
                        // If loadProfile returns false, nothing is shown and the current screen
                        // stays open unchanged.
                        if (ProfileManager.loadProfile(profileNameToLoad)) {
                            class_310 client = class_310.method_1551();
                            QuickCastEngine.showActionBarFeedback(client, class_2561.method_43469("veldato.command.profile.loaded",
                                    profileNameToLoad));
                            // The client is checked for null before opening the rebuilt screen;
                            // the feedback call above receives it either way.
                            if (client != null) {
                                // The new screen is built with the same parent, so closing it
                                // returns where this one would have. Edits still pending in the
                                // old screen are not saved, because the old screen's save callback
                                // is never run and the new screen reads the config as loaded.
                                client.method_1507(create(parent)); // rebuild so controllers reflect new values
                            }
                        }
                    })
                    .build());
        }
        // The group is added even when it holds only the name field and the Save button.
        generalCategory.group(profileGroup.build());

        // --- Ender Pearl group ---
        OptionGroup.Builder pearlGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43471("veldato.group.pearl"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.group.pearl.desc")));
        // When the pearl key clashes with another binding, a label showing the banner goes first
        // in the group. It is computed at build time, so rebinding a key while this screen is open
        // does not change it until the next build.
        class_2561 pearlConflict = KeyConflictDetector.getConflictBanner(QuickCastKeybinds.keyPearl); // null if no conflict
        if (pearlConflict != null) {
            pearlGroup.option(LabelOption.create(pearlConflict));
        }
        // Default true; the setter writes the pearl section's enabled flag in the shared config.
        pearlGroup.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("veldato.option.pearl.enabled"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.pearl.enabled.desc")))
                .binding(true, () -> config.pearl.enabled, val -> config.pearl.enabled = val)
                .controller(TickBoxControllerBuilder::create)
                .build());
        // Each enum value is shown through its own translation key, so the labels come from the
        // language files, not from the constant names.
        pearlGroup.option(Option.<TriggerMode>createBuilder()
                .name(class_2561.method_43471("veldato.option.trigger_mode"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.trigger_mode.desc")))
                .binding(TriggerMode.PRESS, () -> config.pearl.triggerMode, val -> config.pearl.triggerMode = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(TriggerMode.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // Range -1 to 2000 in steps of 10. Any negative value shows the "disabled" label and any
        // other shows the number, such as 500 as "500 ms". The default is -1, so the row starts
        // out disabled.
        pearlGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.cooldown_override"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.cooldown_override.desc")))
                .binding(-1, () -> config.pearl.cooldownOverrideMs, val -> config.pearl.cooldownOverrideMs = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(-1, 2000)
                        .step(10)
                        .formatValue(value -> value < 0
                                ? class_2561.method_43471("veldato.option.cooldown_override.disabled")
                                : class_2561.method_43470(value + " ms")))
                .build());
        // Closes the pearl group; the wind charge and end crystal groups below repeat its layout
        // with their own key and config section.
        generalCategory.group(pearlGroup.build());

        // --- Wind Charge group ---
        OptionGroup.Builder windChargeGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43471("veldato.group.wind_charge"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.group.wind_charge.desc")));
        // Same banner check as the pearl group, here against the wind charge key.
        class_2561 windChargeConflict = KeyConflictDetector.getConflictBanner(QuickCastKeybinds.keyWindCharge);
        if (windChargeConflict != null) {
            windChargeGroup.option(LabelOption.create(windChargeConflict));
        }
        // Default true; writes the wind charge section's enabled flag.
        windChargeGroup.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("veldato.option.wind_charge.enabled"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.wind_charge.enabled.desc")))
                .binding(true, () -> config.windCharge.enabled, val -> config.windCharge.enabled = val)
                .controller(TickBoxControllerBuilder::create)
                .build());
        // The same trigger mode row as for pearls, but bound to the wind charge section's own
        // field, so the two can differ.
        windChargeGroup.option(Option.<TriggerMode>createBuilder()
                .name(class_2561.method_43471("veldato.option.trigger_mode"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.trigger_mode.desc")))
                .binding(TriggerMode.PRESS, () -> config.windCharge.triggerMode, val -> config.windCharge.triggerMode = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(TriggerMode.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // Same -1 to 2000 range and labels as the pearl override, so -1 shows "disabled" and 300
        // shows "300 ms", stored in the wind charge section.
        windChargeGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.cooldown_override"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.cooldown_override.desc")))
                .binding(-1, () -> config.windCharge.cooldownOverrideMs, val -> config.windCharge.cooldownOverrideMs = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(-1, 2000)
                        .step(10)
                        .formatValue(value -> value < 0
                                ? class_2561.method_43471("veldato.option.cooldown_override.disabled")
                                : class_2561.method_43470(value + " ms")))
                .build());
        // Adds the wind charge group after the pearl group; groups appear in the order they are
        // added.
        generalCategory.group(windChargeGroup.build());

        // --- End Crystal group ---
        OptionGroup.Builder endCrystalGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43471("veldato.group.end_crystal"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.group.end_crystal.desc")));
        // Banner check for the end crystal key, placed first in the group when present.
        class_2561 endCrystalConflict = KeyConflictDetector.getConflictBanner(QuickCastKeybinds.keyEndCrystal);
        if (endCrystalConflict != null) {
            endCrystalGroup.option(LabelOption.create(endCrystalConflict));
        }
        // Default true; writes the end crystal section's enabled flag.
        endCrystalGroup.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("veldato.option.end_crystal.enabled"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.end_crystal.enabled.desc")))
                .binding(true, () -> config.endCrystal.enabled, val -> config.endCrystal.enabled = val)
                .controller(TickBoxControllerBuilder::create)
                .build());
        // The only item-specific mode row, with TRY_PLACE as the reset value and labels taken from
        // the enum's translation keys.
        endCrystalGroup.option(Option.<CrystalPlaceMode>createBuilder()
                .name(class_2561.method_43471("veldato.option.end_crystal.mode"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.end_crystal.mode.desc")))
                .binding(CrystalPlaceMode.TRY_PLACE, () -> config.endCrystal.crystalPlaceMode,
                        val -> config.endCrystal.crystalPlaceMode = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(CrystalPlaceMode.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // Trigger mode for end crystals, bound to that section's own field.
        endCrystalGroup.option(Option.<TriggerMode>createBuilder()
                .name(class_2561.method_43471("veldato.option.trigger_mode"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.trigger_mode.desc")))
                .binding(TriggerMode.PRESS, () -> config.endCrystal.triggerMode, val -> config.endCrystal.triggerMode = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(TriggerMode.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // Same range, step and labels as the other two overrides, bound to the end crystal
        // section.
        endCrystalGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.cooldown_override"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.cooldown_override.desc")))
                .binding(-1, () -> config.endCrystal.cooldownOverrideMs, val -> config.endCrystal.cooldownOverrideMs = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(-1, 2000)
                        .step(10)
                        .formatValue(value -> value < 0
                                ? class_2561.method_43471("veldato.option.cooldown_override.disabled")
                                : class_2561.method_43470(value + " ms")))
                .build());
        // Adds the end crystal group, the last of the three item groups.
        generalCategory.group(endCrystalGroup.build());

        // --- Behavior / Safety group ---
        OptionGroup.Builder behaviorGroup = OptionGroup.createBuilder()
                .name(class_2561.method_43471("veldato.group.behavior"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.group.behavior.desc")));
        // A single setting for every item, stored at the config's top level; RESTORE is the reset
        // value.
        behaviorGroup.option(Option.<AfterUseBehavior>createBuilder()
                .name(class_2561.method_43471("veldato.option.after_use"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.after_use.desc")))
                .binding(AfterUseBehavior.RESTORE, () -> config.afterUseBehavior, val -> config.afterUseBehavior = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(AfterUseBehavior.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // Shown but locked: the control is greyed out and the setter always stores true.
        behaviorGroup.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("veldato.option.require_hotbar_only"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.require_hotbar_only.desc")))
                .binding(true, () -> config.requireHotbarOnly, val -> config.requireHotbarOnly = true)
                .controller(TickBoxControllerBuilder::create)
                .available(false)
                .build());
        // Global cooldown from 0 to 2000 in steps of 10, default 120. This row has no "disabled"
        // label, so 0 shows as "0 ms".
        behaviorGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.cooldown_ms"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.cooldown_ms.desc")))
                .binding(120, () -> config.cooldownMs, val -> config.cooldownMs = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(0, 2000)
                        .step(10)
                        .formatValue(value -> class_2561.method_43470(value + " ms")))
                .build());
        // From 0 to 1000 in steps of 10, default 250. Only 0 shows the "disabled" label, while 250
        // shows "250 ms".
        behaviorGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.high_ping_guard"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.high_ping_guard.desc")))
                .binding(250, () -> config.highPingGuardMs, val -> config.highPingGuardMs = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(0, 1000)
                        .step(10)
                        .formatValue(value -> value == 0
                                ? class_2561.method_43471("veldato.option.high_ping_guard.disabled")
                                : class_2561.method_43470(value + " ms")))
                .build());
        // The enum value is stored directly, and ACTION_BAR is the reset value.
        behaviorGroup.option(Option.<FeedbackStyle>createBuilder()
                .name(class_2561.method_43471("veldato.option.feedback_style"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.feedback_style.desc")))
                .binding(FeedbackStyle.ACTION_BAR, () -> config.feedbackStyle, val -> config.feedbackStyle = val)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(FeedbackStyle.class)
                        .formatValue(value -> class_2561.method_43471(value.getTranslationKey())))
                .build());
        // From 0 to 8 in steps of 1, default 1. A value of 0 shows the "disabled" label, and any
        // other is shown as a bare number, such as 3 as "3".
        behaviorGroup.option(Option.<Integer>createBuilder()
                .name(class_2561.method_43471("veldato.option.low_stock_threshold"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.low_stock_threshold.desc")))
                .binding(1, () -> config.lowStockWarningThreshold, val -> config.lowStockWarningThreshold = val)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(0, 8)
                        .step(1)
                        .formatValue(value -> value == 0
                                ? class_2561.method_43471("veldato.option.low_stock_threshold.disabled")
                                : class_2561.method_43470(String.valueOf(value))))
                .build());
        // Off by default; the tick box writes allowWhileScreenOpen in the shared config when the
        // screen's changes are saved.
        behaviorGroup.option(Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("veldato.option.allow_while_screen_open"))
                .description(OptionDescription.of(class_2561.method_43471("veldato.option.allow_while_screen_open.desc")))
                .binding(false, () -> config.allowWhileScreenOpen, val -> config.allowWhileScreenOpen = val)
                .controller(TickBoxControllerBuilder::create)
                .build());
        // Behavior goes in last, so it shows below the three item groups.
        generalCategory.group(behaviorGroup.build());

        // The category is built only after all its groups are added; groups added after this line
        // would not appear.
        builder.category(generalCategory.build());
        // The parent given here is the screen shown again when this one closes, and a rebuild
        // passes the same parent.
        return builder.build().generateScreen(parent);
    }
}

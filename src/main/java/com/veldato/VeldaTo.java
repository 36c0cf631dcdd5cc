/*
 * Sets up the client at start-up. It loads the config singleton, builds the one engine kept in a
 * static field, registers keybinds against that engine, runs a keybind conflict scan, and adds a
 * /veldato command tree through Fabric's client command registration event. The command handlers
 * are thin wrappers: config schedules the settings screen, and the profile list, save and load
 * commands call ProfileManager and turn its results into translated feedback. Other code reaches
 * the engine through getEngine.
 */
package com.veldato;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.veldato.config.ProfileManager;
import com.veldato.config.QuickCastConfig;
import com.veldato.config.QuickCastConfigScreen;
import com.veldato.input.KeyConflictDetector;
import com.veldato.input.QuickCastKeybinds;
import com.veldato.logic.QuickCastEngine;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main client initializer for the QuickCast PvP Fabric mod.
 */
public class VeldaTo implements ClientModInitializer {
    /**
     * The unique ID of the mod.
     */
    public static final String MOD_ID = "veldato";

    /**
     * The global logger for the mod.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("VeldaTo");

    /**
     * Written once in onInitializeClient; until that runs, getEngine returns null.
     */
    private static QuickCastEngine engine;

    /**
     * Entry point called by Fabric at game start on the client side.
     */
    @Override
    public void onInitializeClient() {
        LOGGER.info("[QuickCast PvP] Initializing client mod v1.0.1...");

        // 1. Load or initialize configuration
        QuickCastConfig.load();

        // 2. Instantiate the engine
        engine = new QuickCastEngine();

        // 3. Register client keybindings
        QuickCastKeybinds.register(engine);

        // 4. Detect keybind conflicts
        KeyConflictDetector.scanAndLogStartupConflicts();

        // 5. Register /veldato commands
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal("veldato")
                        // Subcommand: /veldato config
                        .then(ClientCommandManager.literal("config")
                                .executes(context -> {
                                    // The handler only schedules the work with execute, so the
                                    // screen is set from the client's task queue rather than from
                                    // inside command dispatch; field_1755 is read when that task
                                    // runs, not when the command is typed.
                                    class_310 client = context.getSource().getClient();
                                    client.execute(() -> client.method_1507(QuickCastConfigScreen.create(client.field_1755)));
                                    // Brigadier takes the returned int as the command result; 1 is
                                    // returned before the screen has actually opened.
                                    return 1;
                                })
                        )
                        // Subcommand: /veldato profile list|save|load
                        .then(ClientCommandManager.literal("profile")
                                .then(ClientCommandManager.literal("list")
                                        .executes(context -> {
                                            // listProfiles returns names sorted alphabetically
                                            // with the .json suffix cut off. It returns an empty
                                            // list both when the profiles directory does not exist
                                            // and when listing it throws, so both cases reach the
                                            // list_empty branch.
                                            List<String> profiles = ProfileManager.listProfiles();
                                            if (profiles.isEmpty()) {
                                                context.getSource().sendFeedback(class_2561.method_43471("veldato.command.profile.list_empty"));
                                            } else {
                                                // The names are joined into a single argument, so
                                                // [duel, ffa] becomes "duel, ffa".
                                                context.getSource().sendFeedback(class_2561.method_43469(
                                                        "veldato.command.profile.list_header",
                                                        String.join(", ", profiles)));
                                            }
                                            return 1;
                                        })
                                )
                                .then(ClientCommandManager.literal("save")
                                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                                .executes(context -> {
                                                    // word() limits the argument to one unquoted token,
                                                    // and ProfileManager then sanitizes it, so the file
                                                    // name can differ from the name echoed back: "a+b"
                                                    // is saved as a_b.json while the message still shows
                                                    // a+b.
                                                    String name = StringArgumentType.getString(context, "name");
                                                    // saveProfile answers false when sanitizing leaves
                                                    // nothing or when the write fails. For example, "+"
                                                    // becomes "_" and then loses its edge underscores,
                                                    // leaving an empty name.
                                                    if (ProfileManager.saveProfile(name)) {
                                                        context.getSource().sendFeedback(class_2561.method_43469(
                                                                "veldato.command.profile.saved",
                                                                name));
                                                        return 1;
                                                    } else {
                                                        context.getSource().sendFeedback(class_2561.method_43469(
                                                                "veldato.command.profile.save_failed",
                                                                name));
                                                        // Returning 0 gives Brigadier no successful result,
                                                        // but the failure message has already been sent.
                                                        return 0;
                                                    }
                                                })
                                        )
                                )
                                .then(ClientCommandManager.literal("load")
                                        .then(ClientCommandManager.argument("name", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    // The directory is listed again on every suggestion
                                                    // request, so a profile saved a moment ago is
                                                    // offered right away.
                                                    for (String p : ProfileManager.listProfiles()) {
                                                        builder.suggest(p);
                                                    }
                                                    return builder.buildFuture();
                                                })
                                                .executes(context -> {
                                                    String name = StringArgumentType.getString(context, "name");
                                                    // loadProfile fails only for an empty name, a
                                                    // missing file or a thrown exception. A profile
                                                    // holding unparsable JSON still counts as loaded,
                                                    // because loadAndMigrate swaps it for defaults, and
                                                    // those defaults then overwrite the main config
                                                    // file.
                                                    if (ProfileManager.loadProfile(name)) {
                                                        context.getSource().sendFeedback(class_2561.method_43469(
                                                                "veldato.command.profile.loaded",
                                                                name));
                                                        return 1;
                                                    } else {
                                                        context.getSource().sendFeedback(class_2561.method_43469(
                                                                "veldato.command.profile.load_failed",
                                                                name));
                                                        return 0;
                                                    }
                                                })
                                        )
                                )
                        )
                )
        );

        LOGGER.info("[QuickCast PvP] Initialization complete.");
    }

    /**
     * Retrieves the active engine instance.
     *
     * @return the global {@link QuickCastEngine} instance
     */
    public static QuickCastEngine getEngine() {
        return engine;
    }
}

// Stand-in game (the real game is not served): starts the mods on the classpath as Fabric Loader
// does, through their fabric.mod.json, on the stand-ins of stubs/, then plays by typed lines, one
// thing a line, printing what a player would see. `help` lists the lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.gui.YACLScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Reads typed lines from standard input and never opens a window, unlike Minecraft's launcher
 * entry point, which parses its options and starts the client; the mods are also started here by
 * hand rather than by Fabric Loader.
 */
public class Main {
    private static final String USAGE = String.join("\n",
            "lines: /COMMAND | tab PARTIAL-COMMAND | give SLOT ITEM COUNT | select SLOT | inv",
            "  key NAME down|up | bind NAME KEY (mouse.N, key.X, none) | keys | tick [N] | wait MS",
            "  block X Y Z NAME | look X Y Z [FACE] | look none | entity X Y Z",
            "  ping MS | ping off | spectator on|off | screen chat|text|plain|none | modmenu",
            "  on a settings screen: show | set NAME VALUE | click NAME | save | close");
    /** The game's own key bindings and their names, beside the mods' ones. */
    private static final Map<String, String> GAME_KEYS = Map.of(
            "key.attack", "mouse.0", "key.use", "mouse.1", "key.pickItem", "mouse.2",
            "key.drop", "key.q", "key.inventory", "key.e", "key.chat", "key.t");
    private static final Map<String, String> GAME_KEY_NAMES = Map.of(
            "key.attack", "Attack/Destroy", "key.use", "Use Item/Place Block", "key.pickItem", "Pick Block",
            "key.drop", "Drop Selected Item", "key.inventory", "Open/Close Inventory", "key.chat", "Open Chat");

    public final class_310 client;
    public final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source;
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int at = Arrays.asList(args).indexOf("--gameDir");
        // Without --gameDir the game dir is an empty path, where Minecraft falls back to the
        // current directory.
        Main game = new Main(Path.of(at >= 0 && at + 1 < args.length ? args[at + 1] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            game.run(line);
        }
    }

    /** Starts a game in the given game dir: the mods' client entrypoints, then the commands. */
    public Main(Path gameDir) throws IOException {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        client = new class_310();
        source = new FabricClientCommandSource(client);
        class_2561.LANGUAGE.putAll(GAME_KEY_NAMES);
        client.field_1690.field_1839 = GAME_KEYS.entrySet().stream().sorted(Map.Entry.comparingByKey()).map(e -> {
            class_3675.class_306 key = class_3675.byName(e.getValue());
            return new class_304(e.getKey(), key.type(), key.code(), "key.categories.gameplay");
        }).toArray(class_304[]::new);

        List<ClientModInitializer> initializers = new ArrayList<>();
        // Every fabric.mod.json on the classpath counts as a mod, with none of the dependency or
        // version checks that Fabric Loader makes.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod = JsonParser.parseString(read(url.openStream())).getAsJsonObject();
            loadLanguage(mod.get("id").getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (String kind : List.of("client", "modmenu")) {
                if (entrypoints != null && entrypoints.has(kind)) {
                    for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
                        // An entrypoint is made here only through a no-argument constructor, while
                        // Fabric Loader also accepts method and field references and adapter
                        // objects.
                        Object entrypoint = create(name.getAsString());
                        if (kind.equals("client")) {
                            initializers.add((ClientModInitializer) entrypoint);
                        } else {
                            modMenuEntrypoints.add((ModMenuApi) entrypoint);
                        }
                    }
                }
            }
        }
        for (ClientModInitializer initializer : initializers) {
            initializer.onInitializeClient();
        }
        // Commands are registered once at start with null registry access, whereas Fabric API
        // fires this event with the registries when a world is joined.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    private static void loadLanguage(String modId) throws IOException {
        // Only each mod's en_us.json is read, straight into the shared map, rather than through
        // the game's resource loading and the chosen language.
        InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        if (in != null) {
            JsonParser.parseString(read(in)).getAsJsonObject().entrySet()
                    .forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** Runs one typed line; a mistyped one prints the usage or the error, and the game goes on. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (IllegalArgumentException e) {
                    client.field_1705.chat(class_2561.method_43470(e.getMessage()));
                }
                return;
            }
            class_1661 inventory = client.field_1724.method_31548();
            switch (w[0]) {
                case "tab" -> System.out.println("[tab] " + dispatcher.complete(line.substring(4).replaceFirst("^/", ""), source));
                case "give" -> inventory.slots[Integer.parseInt(w[1])] =
                        new class_1799(class_1802.of(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                case "select" -> inventory.field_7545 = hotbarSlot(w[1]);
                case "inv" -> {
                    StringJoiner hotbar = new StringJoiner(" | ", "[inv] ", "");
                    for (int i = 0; i < 9; i++) {
                        hotbar.add((i == inventory.field_7545 ? "*" : "") + i + ": " + inventory.slots[i]);
                    }
                    System.out.println(hotbar);
                }
                case "key" -> binding(w[1]).setPressed(switch (w[2]) {
                    case "down" -> true;
                    case "up" -> false;
                    default -> throw new IllegalArgumentException(w[2]);
                });
                case "bind" -> binding(w[1]).boundKey = class_3675.byName(w[2]);
                case "keys" -> Arrays.stream(client.field_1690.field_1839)
                        .forEach(k -> System.out.println("[keys] " + k.method_1431() + " = " + k.boundKey));
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        client.tick();
                    }
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "block" -> client.field_1687.setBlock(pos(w), class_2246.of(w[4]));
                case "look" -> client.field_1765 = w[1].equals("none")
                        ? new class_3965(class_2350.field_11036, new class_2338(0, 0, 0), true)
                        : new class_3965(w.length > 4 ? class_2350.byName(w[4]) : class_2350.field_11036, pos(w), false);
                case "entity" -> client.field_1687.addEntity(new class_1297("entity",
                        Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
                case "ping" -> {
                    client.connection = null;
                    if (!w[1].equals("off")) {
                        class_634 server = new class_634();
                        server.players.put(client.field_1724.method_5667(), new class_640(Integer.parseInt(w[1])));
                        client.connection = server;
                    }
                }
                case "spectator" -> client.field_1724.spectator = w[1].equals("on");
                case "screen" -> client.method_1507(switch (w[1]) {
                    case "chat" -> new class_408();
                    case "text" -> {
                        class_437 screen = new class_437(class_2561.method_43470("Sign editor"));
                        screen.focused = new class_342();
                        yield screen;
                    }
                    case "plain" -> new class_437(class_2561.method_43470("Inventory"));
                    case "none" -> null;
                    default -> throw new IllegalArgumentException(w[1]);
                });
                case "modmenu" -> modMenuEntrypoints.forEach(api ->
                        client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
                case "show" -> settings().rows().forEach(System.out::println);
                case "set" -> {
                    int end = w.length; // the longest run of leading words that names an option
                    while (end > 1 && !names(String.join(" ", Arrays.copyOfRange(w, 1, end)))) {
                        end--;
                    }
                    end = end > 1 ? end : w.length - 1;
                    String name = String.join(" ", Arrays.copyOfRange(w, 1, end));
                    String[] rest = line.trim().split("\\s+", end + 1);
                    settings().set(name, rest.length > end ? rest[end] : "");
                    System.out.println("[set] " + settings().find(name).line());
                }
                case "click" -> settings().click(String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
                case "save" -> settings().save();
                case "close" -> settings().close();
                default -> System.out.println(USAGE);
            }
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("[error] " + e.getMessage() + " (help lists the lines)");
        }
    }

    private int hotbarSlot(String slot) {
        int s = Integer.parseInt(slot);
        if (s < 0 || s > 8) {
            throw new IllegalArgumentException("hotbar slots are 0 to 8");
        }
        return s;
    }

    private class_304 binding(String name) {
        return Arrays.stream(client.field_1690.field_1839).filter(k -> k.method_1431().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key binding " + name));
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private boolean names(String option) {
        try {
            settings().find(option);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private YACLScreen settings() {
        if (!(client.field_1755 instanceof YACLScreen screen)) {
            throw new IllegalArgumentException("no settings screen is open");
        }
        return screen;
    }
}

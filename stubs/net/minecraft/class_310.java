// Stand-in for Minecraft's client (the host game is not served): holds the stand-in game's state.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724 = new class_746();
    public class_638 field_1687 = new class_638();
    public class_636 field_1761 = new class_636();
    public class_437 field_1755;
    public class_239 field_1765;
    public class_329 field_1705 = new class_329();
    public class_315 field_1690 = new class_315();
    /** The server connection; null while playing singleplayer. */
    public class_634 connection;
    private final class_1144 soundManager = new class_1144(field_1705);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Opens a screen in place of the current one; null closes it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        field_1705.show("[screen] " + (screen == null ? "closed" : screen.title + " opened"));
    }

    /** Queues a task for the client thread; it runs at the end of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Singleplayer here just means no connection; Minecraft asks its integrated server and keeps a
     * network handler in singleplayer too.
     */
    public boolean method_1542() {
        return connection == null;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** One client tick: the END_CLIENT_TICK listeners, then the queued tasks. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }
}

// Stand-in for Minecraft's local player (not served).
package net.minecraft;

import java.util.UUID;

/**
 * Local player whose swing only prints a line, where Minecraft animates the arm.
 */
public class class_746 {
    private final class_1661 inventory = new class_1661();
    private final UUID uuid = UUID.randomUUID();
    public boolean spectator;

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_7325() {
        return spectator;
    }

    public void method_6104(class_1268 hand) {
        class_310.method_1551().field_1705.show("[hand] swing");
    }

    public UUID method_5667() {
        return uuid;
    }
}

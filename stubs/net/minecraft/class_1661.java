// Stand-in for Minecraft's player inventory (not served): 36 slots, the first 9 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] slots = new class_1799[36];
    /** The selected hotbar slot. */
    public int field_7545;

    public class_1661() {
        Arrays.setAll(slots, i -> new class_1799(null, 0));
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }
}

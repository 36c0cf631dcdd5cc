// Stand-in for Minecraft's options (not served): all key bindings.
package net.minecraft;

public class class_315 {
    /**
     * Starts empty here; Minecraft's options start with every binding.
     */
    public class_304[] field_1839 = new class_304[0];
}

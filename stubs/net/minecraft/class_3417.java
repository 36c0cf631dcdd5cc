// Stand-in for Minecraft's sound events (not served): the two that the mod plays, by field name.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15015 = new class_3414("field_15015");
    public static final class_3414 field_14701 = new class_3414("field_14701");

    private class_3417() {
    }
}

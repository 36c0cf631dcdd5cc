// Stand-in for Minecraft's hand (not served): the main hand.
package net.minecraft;

public enum class_1268 {
    field_5808
}

// Stand-in for Minecraft's sound event (not served).
package net.minecraft;

/**
 * id holds a field name here, not a namespaced sound id.
 */
public record class_3414(String id) {
}

// Stand-in for Minecraft's block state (not served): the block it is a state of.
package net.minecraft;

/**
 * Holds only the block; Minecraft's state also carries property values.
 */
public record class_2680(class_2248 block) {
    public boolean method_27852(class_2248 other) {
        return block.equals(other);
    }
}

// Stand-in for Minecraft's block (not served): a block is its id.
package net.minecraft;

public record class_2248(String id) {
}

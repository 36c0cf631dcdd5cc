// Stand-in for Minecraft's chat screen (not served).
package net.minecraft;

public class class_408 extends class_437 {
    /**
     * Takes no starting text, unlike Minecraft's chat screen.
     */
    public class_408() {
        super(class_2561.method_43470("Chat"));
    }
}

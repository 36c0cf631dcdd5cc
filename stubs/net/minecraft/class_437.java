// Stand-in for Minecraft's screen (not served): a title and the focused element.
package net.minecraft;

public class class_437 {
    public final class_2561 title;
    public class_364 focused;

    public class_437(class_2561 title) {
        this.title = title;
    }

    public class_364 method_25399() {
        return focused;
    }
}

// Stand-in for YACL's label option (not served): a line of text.
package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

public class LabelOption implements Option<class_2561> {
    private final class_2561 text;

    private LabelOption(class_2561 text) {
        this.text = text;
    }

    public static LabelOption create(class_2561 text) {
        return new LabelOption(text);
    }

    @Override
    public String name() {
        return String.valueOf(text);
    }

    @Override
    public class_2561 pendingValue() {
        return text;
    }

    @Override
    public String line() {
        return name();
    }
}

// Stand-in for YACL's option description (not served): the stand-in screen shows no tooltips.
package dev.isxander.yacl3.api;

import net.minecraft.class_2561;

public final class OptionDescription {
    private OptionDescription() {
    }

    public static OptionDescription of(class_2561... text) {
        return new OptionDescription();
    }
}

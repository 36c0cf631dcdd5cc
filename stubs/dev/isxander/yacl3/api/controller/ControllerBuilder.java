// Stand-in for YACL's controller builder (not served): shows a value and reads one from typed
// text, throwing IllegalArgumentException for what it refuses.
package dev.isxander.yacl3.api.controller;

import net.minecraft.class_2561;

public interface ControllerBuilder<T> {
    /**
     * YACL's controller builder only builds a controller; these two methods are this stub's.
     */
    class_2561 format(T value);

    T parse(String text);
}

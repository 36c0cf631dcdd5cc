// Stand-in for YACL's tick box (not served): true or false.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;

public class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder();
    }

    @Override
    public class_2561 format(Boolean value) {
        return class_2561.method_43470(String.valueOf(value));
    }

    @Override
    public Boolean parse(String text) {
        // Only lowercase true or false pass; YACL's tick box is clicked.
        if (!text.equals("true") && !text.equals("false")) {
            throw new IllegalArgumentException("expected true or false");
        }
        return Boolean.valueOf(text);
    }
}

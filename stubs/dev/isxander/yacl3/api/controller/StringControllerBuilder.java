// Stand-in for YACL's string field (not served).
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;

public class StringControllerBuilder implements ControllerBuilder<String> {
    public static StringControllerBuilder create(Option<String> option) {
        return new StringControllerBuilder();
    }

    @Override
    public class_2561 format(String value) {
        return class_2561.method_43470(value);
    }

    @Override
    public String parse(String text) {
        return text;
    }
}

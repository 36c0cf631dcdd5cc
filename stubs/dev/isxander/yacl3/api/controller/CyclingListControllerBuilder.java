// Stand-in for YACL's cycling list (not served): a value must be one of the list's.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public class CyclingListControllerBuilder<T> implements ControllerBuilder<T> {
    private final List<T> values = new ArrayList<>();

    public static <T> CyclingListControllerBuilder<T> create(Option<T> option) {
        return new CyclingListControllerBuilder<>();
    }

    public CyclingListControllerBuilder<T> values(Iterable<? extends T> values) {
        values.forEach(this.values::add);
        return this;
    }

    @Override
    public class_2561 format(T value) {
        return class_2561.method_43470(String.valueOf(value));
    }

    @Override
    public T parse(String text) {
        // Text must match a value's string form exactly, case included; YACL's cycler is clicked
        // instead.
        return values.stream().filter(v -> String.valueOf(v).equals(text)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("expected one of " + values));
    }
}

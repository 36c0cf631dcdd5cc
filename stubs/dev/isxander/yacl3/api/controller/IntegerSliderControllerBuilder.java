// Stand-in for YACL's integer slider (not served): a typed value must lie in the range, and lands
// on the nearest step from the low end, as the slider would.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.class_2561;

public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private int min;
    private int max;
    private int step = 1;
    private Function<Integer, class_2561> formatter = value -> class_2561.method_43470(String.valueOf(value));

    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(Integer step) {
        this.step = step;
        return this;
    }

    public IntegerSliderControllerBuilder formatValue(Function<Integer, class_2561> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public class_2561 format(Integer value) {
        return formatter.apply(value);
    }

    @Override
    public Integer parse(String text) {
        int value = Integer.parseInt(text);
        if (value < min || value > max) {
            throw new IllegalArgumentException("expected " + min + " to " + max);
        }
        // Typed text, which YACL's slider never takes, rounds to the nearest step from min: with
        // min 0 and step 5, 7 becomes 5 and 8 becomes 10; a result past max drops one step.
        int stepped = min + Math.round((value - min) / (float) step) * step;
        return stepped > max ? stepped - step : stepped;
    }
}

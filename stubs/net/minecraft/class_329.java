// Stand-in for Minecraft's HUD (not served): prints what a player would see, and keeps each line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_329 {
    /** Every line shown to the player, in order. */
    public final List<String> shown = new ArrayList<>();
    private String titleTimes = "";

    /**
     * tinted is ignored here; Minecraft uses it to vary the message colour.
     */
    public void method_1758(class_2561 message, boolean tinted) {
        show("[action bar] " + message);
    }

    public void method_34001(int fadeIn, int stay, int fadeOut) {
        titleTimes = " (in " + fadeIn + ", stay " + stay + ", out " + fadeOut + " ticks)";
    }

    public void method_34004(class_2561 title) {
        show("[title] " + title + titleTimes);
    }

    public void chat(class_2561 message) {
        show("[chat] " + message);
    }

    public void show(String line) {
        shown.add(line);
        System.out.println(line);
    }
}

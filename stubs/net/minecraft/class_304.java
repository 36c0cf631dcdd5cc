// Stand-in for Minecraft's key binding (not served): its bound key, a held flag and the presses
// queued since they were last taken.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    public class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = new class_3675.class_306(type, code);
    }

    /** Takes one queued press, if there is one. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public String method_1431() {
        return translationKey;
    }

    /** Holds or lets go of the key; each down queues one press. */
    public void setPressed(boolean down) {
        // Queuing a press here differs from Minecraft, where setPressed only sets the held flag.
        if (down) {
            timesPressed++;
        }
        pressed = down;
    }
}

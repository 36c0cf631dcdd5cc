// Stand-in for Minecraft's sound manager (not served): a played sound is printed.
package net.minecraft;

public class class_1144 {
    private final class_329 hud;

    public class_1144(class_329 hud) {
        this.hud = hud;
    }

    public void method_4873(class_1109 sound) {
        hud.show("[sound] " + sound.sound().id() + " at pitch " + sound.pitch());
    }
}

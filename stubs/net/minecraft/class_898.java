// Stand-in for Minecraft's class_898 (EntityRenderDispatcher), for the integrated test host; not the real class.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {

    // The stand-in camera faces straight ahead.
    public Quaternionf method_24197() {
        return new Quaternionf();
    }
}

// Stand-in for Minecraft's class_7833 (Axis), for the integrated test host; not the real class.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {

    class_7833 field_40716 = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);
}

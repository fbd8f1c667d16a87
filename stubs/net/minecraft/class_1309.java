// Stand-in for Minecraft's class_1309 (LivingEntity), for the integrated test host; not the real class.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {

    public class_1309(class_1937 level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}

// Stand-in for Minecraft's class_746 (LocalPlayer), for the integrated test host; not the real class.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_3222 standInServer;
    public class_437 standInScreen;

    public class_746(class_1937 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public void method_7346() {
        if (standInServer != null) {
            standInServer.method_7346();
        } else {
            super.method_7346();
        }
    }
}

// Stand-in for Minecraft's class_1657 (Player), for the integrated test host; not the real class.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1703 field_7512;
    private final class_1661 inventory;

    public class_1657(class_1937 level, UUID uuid, String name) {
        super(level, uuid, name);
        this.inventory = new class_1661(this);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 drop = new class_1542(method_37908(), stack);
        method_37908().standInDrops.add(drop);
        return drop;
    }

    public void method_7346() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
            // Minecraft resets containerMenu to the inventory menu, but this stub leaves it null.
            field_7512 = null;
        }
    }
}

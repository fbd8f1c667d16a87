// Stand-in for Minecraft's class_1542 (ItemEntity), for the integrated test host; not the real class.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 level, class_1799 stack) {
        super(level, UUID.randomUUID(), "Item");
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}

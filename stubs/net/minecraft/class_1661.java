// Stand-in for Minecraft's class_1661 (Inventory), for the integrated test host; not the real class.
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        super(36); // 0-8 hotbar, 9-35 main.
        this.field_7546 = player;
    }

    // Fills matching stacks first, then empty slots; shrinks the given stack.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
            class_1799 slotStack = method_5438(i);
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, stack)) {
                int moved = Math.min(stack.method_7947(), slotStack.method_7914() - slotStack.method_7947());
                if (moved > 0) {
                    slotStack.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
            if (method_5438(i).method_7960()) {
                method_5447(i, stack.method_7971(stack.method_7914()));
            }
        }
        return stack.method_7960();
    }

    // Whatever does not fit is dropped at the player.
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) {
            field_7546.method_7328(stack, false);
        }
    }

    public class_2561 method_5476() {
        return class_2561.method_43470("Inventory");
    }
}

// Stand-in for Minecraft's class_1661 (Inventory), for the integrated test host; not the real class.
package net.minecraft;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    // 0-8 hotbar, 9-35 main.
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override
    public int method_5439() {
        return field_7547.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < field_7547.size() ? field_7547.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 removed = stack.method_7971(amount);
        if (stack.method_7960()) {
            field_7547.set(slot, class_1799.field_8037);
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        field_7547.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    @Override
    public void method_5431() {
    }

    // Fills stacks of the same item and tags first, then empty slots; shrinks the given stack.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 slotStack = field_7547.get(i);
            if (!slotStack.method_7960() && class_1799.method_31577(slotStack, stack)) {
                int moved = Math.min(stack.method_7947(), slotStack.method_7914() - slotStack.method_7947());
                if (moved > 0) {
                    slotStack.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(stack.method_7914()));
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

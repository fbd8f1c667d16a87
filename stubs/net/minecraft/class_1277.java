// Stand-in for Minecraft's class_1277 (SimpleContainer), for the integrated test host; not the real class.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> items;

    public class_1277(int size) {
        this.items = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 removed = stack.method_7971(amount);
        if (stack.method_7960()) {
            items.set(slot, class_1799.field_8037);
        }
        method_5431();
        return removed;
    }

    /**
     * Unlike Minecraft's SimpleContainer, the count is not capped at the max stack size, and
     * setChanged tells no listeners.
     */
    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() {
    }
}

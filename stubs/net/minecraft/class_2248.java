// Stand-in for Minecraft's class_2248 (Block), for the integrated test host; not the real class.
package net.minecraft;

/**
 * Each block has a single state, and method_8389 scans the item registry for its block item.
 */
public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        this.defaultState = new class_2680(this);
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer,
            class_1799 stack) {
    }

    @Override
    public class_1792 method_8389() {
        for (class_1792 item : class_7923.field_41178) {
            if (item instanceof class_1747 blockItem && blockItem.method_7711() == this) {
                return item;
            }
        }
        return class_1802.field_8162;
    }
}

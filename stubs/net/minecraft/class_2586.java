// Stand-in for Minecraft's class_2586 (BlockEntity), for the integrated test host; not the real class.
package net.minecraft;

/**
 * method_5431 does nothing here, where Minecraft's marks the block entity's chunk as needing
 * saving.
 */
public class class_2586 {
    private final class_2591<?> type;
    private final class_2680 state;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.state = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    public void method_11014(class_2487 tag) {
    }

    protected void method_11007(class_2487 tag) {
    }

    public class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2622 method_38235() {
        return null;
    }

    public void method_5431() {
    }
}

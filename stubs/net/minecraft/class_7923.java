// Stand-in for Minecraft's class_7923 (BuiltInRegistries), for the integrated test host; not the real class.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>(new class_2960("air"));

    static {
        // Loading class_1802 registers the vanilla items; field_41178 must exist first.
        new class_1802();
    }

    // Only items are ever looked up.
    public static class_2378<?> standInByKey(class_5321<?> key) {
        return key == class_7924.field_41197 ? field_41178 : new class_2378<>(null);
    }
}

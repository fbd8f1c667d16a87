// Stand-in for Minecraft's class_1802 (Items), for the integrated test host; not the real class.
package net.minecraft;

/**
 * Registers only eight items, air first, unlike Minecraft's Items, which holds every vanilla item.
 */
public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8397 = register("gold_nugget");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8494 = register("gold_block");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8279 = register("apple");
    public static final class_1792 field_8620 = register("iron_ingot");

    private static class_1792 register(String name) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name),
                new class_1792(new class_1792.class_1793()));
    }
}

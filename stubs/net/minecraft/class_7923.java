// Stand-in for Minecraft's class_7923 (BuiltInRegistries), for the integrated test host; not the real class.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1792> field_41178 =
            new class_2378<>(new class_2960("minecraft", "item"), new class_2960("minecraft", "air"));
    public static final class_2378<class_2248> field_41175 =
            new class_2378<>(new class_2960("minecraft", "block"), null);
    public static final class_2378<class_2591<?>> field_41181 =
            new class_2378<>(new class_2960("minecraft", "block_entity_type"), null);
    public static final class_2378<class_3917<?>> field_41187 =
            new class_2378<>(new class_2960("minecraft", "menu"), null);

    static {
        // The vanilla items register themselves when class_1802 loads; the registries above must exist first.
        try {
            Class.forName("net.minecraft.class_1802", true, class_7923.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static class_2378<?> standInByKey(class_5321<?> key) {
        class_2960 id = key.method_29177();
        if (id.equals(class_7924.field_41254.method_29177())) {
            return field_41175;
        }
        if (id.equals(class_7924.field_41197.method_29177())) {
            return field_41178;
        }
        if (id.equals(class_7924.field_41255.method_29177())) {
            return field_41181;
        }
        if (id.equals(class_7924.field_41207.method_29177())) {
            return field_41187;
        }
        throw new IllegalArgumentException("No stand-in registry for " + id);
    }
}

// Stand-in for Minecraft's class_7924 (Registries), for the integrated test host; not the real class.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>();
    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>();
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = new class_5321<>();
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = new class_5321<>();
}

// Stand-in for Minecraft's class_811 (ItemDisplayContext), for the integrated test host; not the real class.
package net.minecraft;

public enum class_811 {
    field_4318
}

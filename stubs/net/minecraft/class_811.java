// Stand-in for Minecraft's class_811 (ItemDisplayContext), written for the integrated test host; not the real class.
package net.minecraft;

public enum class_811 {
    field_4318
}

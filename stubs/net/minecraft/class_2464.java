// Stand-in for Minecraft's class_2464 (RenderShape), for the integrated test host; not the real class.
package net.minecraft;

public enum class_2464 {
    field_11458
}

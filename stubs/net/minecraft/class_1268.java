// Stand-in for Minecraft's class_1268 (InteractionHand), for the integrated test host; not the real class.
package net.minecraft;

public enum class_1268 {
    field_5808
}

// Stand-in for Minecraft's class_4597 (MultiBufferSource), for the integrated test host; not the real class.
package net.minecraft;

public interface class_4597 {
}

// Stand-in for Minecraft's class_3965 (BlockHitResult), for the integrated test host; not the real class.
package net.minecraft;

public class class_3965 {
}

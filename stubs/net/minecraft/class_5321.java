// Stand-in for Minecraft's class_5321 (ResourceKey), for the integrated test host; not the real class.
package net.minecraft;

public class class_5321<T> {
}

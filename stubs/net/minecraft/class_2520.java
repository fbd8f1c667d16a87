// Stand-in for Minecraft's class_2520 (Tag), for the integrated test host; not the real class.
package net.minecraft;

public interface class_2520 {
}

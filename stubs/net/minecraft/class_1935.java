// Stand-in for Minecraft's class_1935 (ItemLike), for the integrated test host; not the real class.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}

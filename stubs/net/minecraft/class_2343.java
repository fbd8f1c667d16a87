// Stand-in for Minecraft's class_2343 (EntityBlock), for the integrated test host; not the real class.
package net.minecraft;

public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state);
}

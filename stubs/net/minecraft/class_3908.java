// Stand-in for Minecraft's class_3908 (MenuProvider), written for the integrated test host; not the real class.
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}

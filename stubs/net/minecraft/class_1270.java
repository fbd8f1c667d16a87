// Stand-in for Minecraft's class_1270 (MenuConstructor), written for the integrated test host; not the real class.
package net.minecraft;

@FunctionalInterface
public interface class_1270 {
    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
}

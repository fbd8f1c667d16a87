// Stand-in for Minecraft's class_1735 (Slot), for the integrated test host; not the real class.
package net.minecraft;

/**
 * Reads, writes and removals go straight to the container at the fixed slot index given on
 * construction.
 */
public class class_1735 {
    public final class_1263 field_7871;
    private final int containerSlot;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.containerSlot = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() {
        return containerSlot;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(containerSlot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(containerSlot, stack);
        method_7668();
    }

    public void method_48931(class_1799 stack) {
        method_7673(stack);
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(containerSlot, amount);
    }
}

// Stand-in for Minecraft's class_5614 (BlockEntityRendererProvider), for the integrated test host; not the real class.
package net.minecraft;

public interface class_5614<T extends class_2586> {

    class_827<T> method_32144(class_5615 context);

    class class_5615 {
    }
}

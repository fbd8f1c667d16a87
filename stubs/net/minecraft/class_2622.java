// Stand-in for Minecraft's class_2622 (ClientboundBlockEntityDataPacket), for the integrated test host; not the real class.
package net.minecraft;

public class class_2622 {
    private final class_2487 tag;

    private class_2622(class_2487 tag) {
        this.tag = tag;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_16887());
    }

    public class_2487 method_11291() {
        return tag;
    }
}

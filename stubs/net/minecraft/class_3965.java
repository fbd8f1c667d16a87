// Stand-in for Minecraft's class_3965 (BlockHitResult), written for the integrated test host; not the real class.
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;

    public class_3965(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_17777() {
        return pos;
    }
}

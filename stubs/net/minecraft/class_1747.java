// Stand-in for Minecraft's class_1747 (BlockItem), for the integrated test host; not the real class.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public String method_7876() {
        return "block" + super.method_7876().substring("item".length());
    }
}

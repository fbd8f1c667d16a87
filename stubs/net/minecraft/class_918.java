// Stand-in for Minecraft's class_918 (ItemRenderer), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_918 {

    // Every in-world item drawn, with the pose's translation.
    public final List<StandInDraw> standInDrawn = new ArrayList<>();

    public record StandInDraw(class_1799 stack, float x, float y, float z) {
    }

    public void method_23178(class_1799 stack, class_811 context, int light, int overlay, class_4587 poseStack,
            class_4597 buffers, class_1937 level, int seed) {
        if (stack.method_7960())
            return;
        Vector3f at = poseStack.method_23760().method_23761().getTranslation(new Vector3f());
        standInDrawn.add(new StandInDraw(stack, at.x, at.y, at.z));
    }
}

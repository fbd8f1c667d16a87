// Stand-in for Minecraft's class_4587 (PoseStack), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Each entry keeps only a pose matrix; the real PoseStack also keeps a normal matrix, which rotate
 * and scale update.
 */
public class class_4587 {

    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public static class class_4665 {
        private final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f method_23761() {
            return pose;
        }
    }

    public void method_22903() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    public void method_22905(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public class_4665 method_23760() {
        return new class_4665(poses.peek());
    }
}

// Stand-in for Minecraft's class_2591 (BlockEntityType), written for the integrated test host; not the real class.
package net.minecraft;

public class class_2591<T extends class_2586> {
    private final class_5559<T> factory;

    private class_2591(class_5559<T> factory) {
        this.factory = factory;
    }

    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    public static class class_2592<T extends class_2586> {
        private final class_5559<T> factory;

        private class_2592(class_5559<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_2591.class_5559<T> factory,
                class_2248... blocks) {
            return new class_2592<>(factory);
        }

        public class_2591<T> method_11034(Object dataFixer) {
            return new class_2591<>(factory);
        }
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}

// Stand-in for Minecraft's class_4185 (Button), for the integrated test host; not the real class.
package net.minecraft;

public class class_4185 extends class_339 {

    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_4185 button;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.button = new class_4185(0, 0, 150, 20, message, onPress);
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            button.method_46421(x);
            button.method_46419(y);
            button.field_22758 = width;
            button.field_22759 = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }

    @Override
    protected void standInOnClick(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    protected void standInRenderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn as flat filled rectangles here, not the real button's textured sprite.
        graphics.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        graphics.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1,
                field_22763 ? 0xFF6E6E6E : 0xFF2E2E2E);
        graphics.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2,
                y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}

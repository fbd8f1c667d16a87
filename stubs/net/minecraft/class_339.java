// Stand-in for Minecraft's class_339 (AbstractWidget), for the integrated test host; not the real class.
package net.minecraft;

public abstract class class_339 {

    public boolean field_22764 = true;
    public boolean field_22763 = true;
    protected int field_22758;
    protected int field_22759;

    protected int x;
    protected int y;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The real render also updates the hovered flag; this one only draws.
        if (field_22764)
            standInRenderWidget(graphics, mouseX, mouseY, partialTick);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button clicks here and no sound plays; the real widget reacts only to the left
        // button and plays a click sound.
        if (field_22763 && field_22764 && standInIsInside(mouseX, mouseY)) {
            standInOnClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25400(char codePoint, int modifiers) {
        return false;
    }

    protected abstract void standInRenderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected void standInOnClick(double mouseX, double mouseY) {
    }

    protected boolean standInIsInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + field_22758 && mouseY >= y && mouseY < y + field_22759;
    }
}

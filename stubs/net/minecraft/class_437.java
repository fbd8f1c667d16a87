// Stand-in for Minecraft's class_437 (Screen), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {

    // The host holds this while it sends a shift-click.
    public static boolean standInShiftDown;

    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;

    private final List<class_339> listeners = new ArrayList<>();
    private final List<class_339> renderables = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    public void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        listeners.clear();
        renderables.clear();
        method_25426();
    }

    // A window resize lays the screen out again, as the real one does.
    public void method_25410(class_310 minecraft, int width, int height) {
        method_25423(minecraft, width, height);
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : renderables)
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    public void method_25420(class_332 graphics) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    protected <T extends class_339> T method_25429(T widget) {
        listeners.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_37063(T widget) {
        renderables.add(widget);
        return method_25429(widget);
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A click here sets no focus or dragging state; the real screen focuses the widget that
        // took the click.
        return listeners.stream().anyMatch(widget -> widget.method_25402(mouseX, mouseY, button));
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, and keys and typed chars never reach widgets, unlike the real
        // screen, which can refuse to close and forwards input to the focused widget.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(char codePoint, int modifiers) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public static boolean method_25442() {
        return standInShiftDown;
    }
}

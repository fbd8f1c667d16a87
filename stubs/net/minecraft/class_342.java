// Stand-in for Minecraft's class_342 (EditBox), for the integrated test host; not the real class.
package net.minecraft;

public class class_342 extends class_339 {

    private final class_327 font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(value);
    }

    public void method_1858(boolean bordered) {
        this.bordered = bordered;
    }

    public void method_1852(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String method_1882() {
        return value;
    }

    public void method_1862(boolean visible) {
        this.field_22764 = visible;
    }

    public boolean method_1885() {
        return field_22764;
    }

    // A click inside answers true; the screen decides the focus.
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return field_22764 && standInIsInside(mouseX, mouseY);
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (!field_22764 || !method_25370() || value.length() >= maxLength)
            return false;
        // Typed chars are appended at the end, without the real EditBox's cursor, selection or
        // allowed-character check.
        value += codePoint;
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only key 259 (backspace, taken from the end) is handled here; the real EditBox also
        // handles cursor movement, delete and shortcut keys.
        if (keyCode != 259 || !field_22764 || !method_25370())
            return false;
        if (!value.isEmpty())
            value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    protected void standInRenderWidget(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int textX = x;
        int textY = y;
        if (bordered) {
            graphics.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1,
                    method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
            textX = x + 4;
            textY = y + (field_22759 - 8) / 2;
        }
        if (!value.isEmpty())
            graphics.method_51433(font, value, textX, textY, 0xFFE0E0E0, true);
        if (method_25370()) {
            int cursorX = textX + font.method_1727(value);
            graphics.method_25294(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
        }
    }
}

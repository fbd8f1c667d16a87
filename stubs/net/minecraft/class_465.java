// Stand-in for Minecraft's class_465 (AbstractContainerScreen), for the integrated test host; not the real class.
package net.minecraft;

import java.util.List;

public abstract class class_465<T extends class_1703> extends class_437 {

    protected final T field_2797;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected class_1735 field_2787;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_2389(graphics, partialTick, mouseX, mouseY);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        pose.method_46416(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            int x = slot.field_7873;
            int y = slot.field_7872;
            graphics.method_51445(slot.method_7677(), x, y);
            graphics.method_51431(field_22793, slot.method_7677(), x, y);
            if (isOver(slot, mouseX, mouseY)) {
                field_2787 = slot;
                graphics.method_25294(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        method_2388(graphics, mouseX, mouseY);
        pose.method_22909();
    }

    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
    }

    protected void method_2380(class_332 graphics, int x, int y) {
        // Shows only the hover name through method_51446, so overriding method_51454 changes
        // nothing here; the real screen shows those lines and skips the tooltip while an item is
        // carried.
        if (field_2787 != null && field_2787.method_7681())
            graphics.method_51446(field_22793, field_2787.method_7677(), x, y);
    }

    protected List<class_2561> method_51454(class_1799 stack) {
        return List.of(stack.method_7964());
    }

    // A click on a slot is carried out on the server menu.
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button))
            return true;
        for (class_1735 slot : field_2797.field_7761) {
            if (isOver(slot, mouseX, mouseY)) {
                // Runs the click on the server's menu at once, instead of sending it over the
                // network as the real client does.
                class_3222 server = field_22787.field_1724.standInServer;
                server.field_7512.method_7593(slot.field_7874, button,
                        method_25442() ? class_1713.field_7794 : class_1713.field_7790, server);
                return true;
            }
        }
        return false;
    }

    // E, the inventory key's default binding, closes the screen.
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers))
            return true;
        if (keyCode != 69)
            return false;
        method_25419();
        return true;
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
        super.method_25419();
    }

    private boolean isOver(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776 - slot.field_7873;
        double y = mouseY - field_2800 - slot.field_7872;
        return x >= -1 && x < 17 && y >= -1 && y < 17;
    }
}

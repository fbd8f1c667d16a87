// Stand-in for Minecraft's class_310 (Minecraft), for the integrated test host; not the real class.
package net.minecraft;

/**
 * New screens get a fixed 520 by 280 size, not Minecraft's scaled window size.
 */
public class class_310 {

    public static class_310 standInInstance;

    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    private final class_918 itemRenderer = new class_918();
    private final class_898 entityRenderDispatcher = new class_898();

    public static class_310 method_1551() {
        return standInInstance;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null)
            screen.method_25423(this, 520, 280);
        if (this.field_1724 != null)
            this.field_1724.standInScreen = screen;
    }
}

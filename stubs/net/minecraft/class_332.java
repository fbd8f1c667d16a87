// Stand-in for Minecraft's class_332 (GuiGraphics), for the integrated test host; not the real class.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {

    public final BufferedImage standInImage;
    // Every string drawn, in order, without its § codes.
    public final List<String> standInTexts = new ArrayList<>();

    private final Graphics2D g;
    private final class_4587 pose = new class_4587();

    public class_332(int width, int height) {
        standInImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = standInImage.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
    }

    public class_4587 method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if ((color >>> 24) == 0)
            return;
        g.setColor(new Color(color, true));
        // Only the pose's translation shifts the fill; any scale or rotation on the pose is
        // ignored here, unlike the real class, which applies the whole matrix.
        g.fillRect(Math.min(x1, x2) + offsetX(), Math.min(y1, y2) + offsetY(), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        String plain = text.replaceAll("§.", "");
        standInTexts.add(plain);
        // Only an alpha of exactly zero is made opaque here; the real Font also treats alphas 1 to
        // 3 as opaque.
        if ((color >>> 24) == 0)
            color |= 0xFF000000;
        if (shadow)
            paint(plain, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        paint(plain, x, y, color);
        return x + font.method_1727(plain);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    // A placeholder square coloured from the item id.
    public void method_51445(class_1799 stack, int x, int y) {
        if (!stack.method_7960())
            method_25294(x, y, x + 16, y + 16,
                    0xFF000000 | String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())).hashCode());
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        // Only the count is drawn here; the real method also draws the durability bar and the
        // cooldown overlay.
        if (stack.method_7947() <= 1)
            return;
        String count = String.valueOf(stack.method_7947());
        method_51433(font, count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFFFF, true);
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty())
            return;
        int width = lines.stream().mapToInt(font::method_27525).max().getAsInt();
        int height = lines.size() * 10 - 2;
        int left = x + 12;
        int top = y - 12;
        // Flip to the left of the mouse when it would run off the image.
        if (left + width + 4 + offsetX() > standInImage.getWidth())
            left = x - 16 - width;
        method_25294(left - 4, top - 4, left + width + 4, top + height + 4, 0xF0100010);
        method_25294(left - 3, top - 3, left + width + 3, top - 2, 0xFF5000FF);
        method_25294(left - 3, top + height + 2, left + width + 3, top + height + 3, 0xFF28007F);
        for (int i = 0; i < lines.size(); i++)
            method_51439(font, lines.get(i), left, top + i * 10, 0xFFFFFFFF, true);
    }

    public void method_51446(class_327 font, class_1799 stack, int x, int y) {
        method_51434(font, List.of(stack.method_7964()), x, y);
    }

    // One 6 px cell per code point, matching class_327's widths.
    private void paint(String text, int x, int y, int color) {
        g.setColor(new Color(color, true));
        int[] chars = text.codePoints().toArray();
        for (int i = 0; i < chars.length; i++)
            g.drawString(Character.toString(chars[i]), x + offsetX() + 6 * i, y + offsetY() + 7);
    }

    private int offsetX() {
        return Math.round(pose.method_23760().method_23761().m30());
    }

    private int offsetY() {
        return Math.round(pose.method_23760().method_23761().m31());
    }
}

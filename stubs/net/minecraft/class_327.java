// Stand-in for Minecraft's class_327 (Font), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {

    // Every in-world string drawn, with its world position.
    public final List<StandInText> standInWorldTexts = new ArrayList<>();

    public record StandInText(String text, float x, float y, float z) {
    }

    public enum class_6415 {
        field_33993
    }

    // Every visible char is 6 px wide; "§x" codes take no room.
    public int method_1727(String text) {
        String plain = text.replaceAll("§.", "");
        return plain.codePointCount(0, plain.length()) * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int maxWidth) {
        int width = 0;
        int i = 0;
        while (i < text.length()) {
            if (text.charAt(i) == '§' && i + 1 < text.length()) {
                i += 2;
                continue;
            }
            if (width + 6 > maxWidth)
                break;
            width += 6;
            i += Character.charCount(text.codePointAt(i));
        }
        return text.substring(0, i);
    }

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f pose,
            class_4597 buffers, class_6415 mode, int background, int light) {
        Vector3f at = pose.transformPosition(new Vector3f(x, y, 0));
        String plain = text.getString().replaceAll("§.", "");
        standInWorldTexts.add(new StandInText(plain, at.x, at.y, at.z));
        return method_27525(text);
    }
}

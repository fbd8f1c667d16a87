// Stand-in for Minecraft's class_2561 (Component), for the integrated test host; not the real class.
package net.minecraft;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Translatable text is formatted with String.format, so any Java specifier works, where Minecraft
 * only fills %s-style arguments.
 */
public class class_2561 {
    private final String text; // literal text, or the translation key
    private final Object[] args; // null for literal text

    private class_2561(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = class_2477.method_10517().method_4679(text);
        if (args.length == 0) {
            return pattern;
        }
        Object[] values = Arrays.stream(args).map(a -> a instanceof class_2561 c ? c.getString() : String.valueOf(a))
                .toArray();
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}

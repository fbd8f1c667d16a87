// Stand-in for Minecraft's class_1792 (Item), for the integrated test host; not the real class.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1792 implements class_1935 {

    public static class class_1793 {
    }

    public class_1792(class_1793 properties) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public String method_7876() {
        return "item." + registeredId().toString().replace(':', '.');
    }

    // Translated if the language has the key, else the id's path title-cased.
    public class_2561 method_7864(class_1799 stack) {
        String key = method_7876();
        if (class_2477.method_10517().method_4678(key)) {
            return class_2561.method_43471(key);
        }
        return class_2561.method_43470(Arrays.stream(registeredId().method_12832().split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    private class_2960 registeredId() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id : new class_2960("unregistered");
    }
}

// Stand-in for Minecraft's class_1792 (Item), for the integrated test host; not the real class.
package net.minecraft;

public class class_1792 implements class_1935 {

    public static class class_1793 {
        public class_1793() {
        }
    }

    public class_1792(class_1793 properties) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return 64;
    }

    public String method_7876() {
        class_2960 id = registeredId();
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    // Translated when the language knows the description id, else the id's path title-cased.
    public class_2561 method_7864(class_1799 stack) {
        String key = method_7876();
        if (class_2477.method_10517().method_4678(key)) {
            return class_2561.method_43471(key);
        }
        StringBuilder name = new StringBuilder();
        for (String word : registeredId().method_12832().split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    private class_2960 registeredId() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id : new class_2960("minecraft", "unregistered");
    }
}

// Stand-in for Minecraft's class_2487 (CompoundTag), for the integrated test host; not the real class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps values as plain Java objects, each integer and boolean as a Long, and prints JSON, unlike
 * Minecraft's typed tags and SNBT text.
 */
public class class_2487 implements class_2520 {
    // Values: String, Long (every integral number), Double, class_2487, class_2499.
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int value) {
        values.put(key, (long) value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value ? 1L : 0L);
    }

    public boolean method_10577(String key) {
        return method_10537(key) != 0L;
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return values.put(key, tag) instanceof class_2520 old ? old : null;
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public class_2499 method_10554(String key, int type) {
        // The type argument is ignored, so any stored list comes back, where Minecraft returns an
        // empty list when the element type differs.
        return values.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    public void method_25927(String key, UUID uuid) {
        // Stored as a string, where Minecraft stores a UUID as an array of four ints.
        values.put(key, uuid.toString());
    }

    public UUID method_25926(String key) {
        return UUID.fromString(method_10558(key));
    }

    public boolean method_25928(String key) {
        try {
            return values.get(key) instanceof String s && UUID.fromString(s) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, copyValue(v)));
        return copy;
    }

    // For class_2522: the reverse of toJson.
    static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 tag = new class_2487();
            json.getAsJsonObject().entrySet().forEach(e -> tag.values.put(e.getKey(), fromJson(e.getValue())));
            return tag;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            for (JsonElement e : json.getAsJsonArray()) {
                if (!(fromJson(e) instanceof class_2520 element)) {
                    throw new IllegalArgumentException("List elements must be objects or lists: " + e);
                }
                list.add(element);
            }
            return list;
        }
        if (!json.isJsonPrimitive()) {
            throw new IllegalArgumentException("Unsupported tag value: " + json);
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isString()) {
            return p.getAsString();
        }
        if (p.isBoolean()) {
            return p.getAsBoolean() ? 1L : 0L;
        }
        try {
            return Long.parseLong(p.getAsString());
        } catch (NumberFormatException e) {
            return Double.parseDouble(p.getAsString());
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof class_2487 c) {
            return c.method_10553();
        }
        if (value instanceof class_2499 l) {
            class_2499 copy = new class_2499();
            l.forEach(e -> copy.add((class_2520) copyValue(e)));
            return copy;
        }
        return value;
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof class_2487 c) {
            JsonObject obj = new JsonObject();
            c.values.forEach((k, v) -> obj.add(k, toJson(v)));
            return obj;
        }
        if (value instanceof class_2499 l) {
            JsonArray arr = new JsonArray();
            l.forEach(e -> arr.add(toJson(e)));
            return arr;
        }
        return value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive((String) value);
    }

    @Override
    public boolean equals(Object o) {
        // An int put by method_10569 equals the same long from method_10544 here, where
        // Minecraft's int and long tags differ.
        return o instanceof class_2487 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return toJson(this).toString();
    }
}

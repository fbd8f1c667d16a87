// Stand-in for Minecraft's class_2522 (TagParser), for the integrated test host; not the real class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class class_2522 {

    // Reads the JSON text that class_2487.toString() writes.
    public static class_2487 method_10718(String text) {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("Bad tag text: " + text, e);
        }
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("Tag text is not an object: " + text);
        }
        return (class_2487) convert(root);
    }

    private static Object convert(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 tag = new class_2487();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                tag.putRaw(e.getKey(), convert(e.getValue()));
            }
            return tag;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            for (JsonElement e : json.getAsJsonArray()) {
                if (!(convert(e) instanceof class_2520 element)) {
                    throw new IllegalArgumentException("List elements must be objects or lists: " + e);
                }
                list.add(element);
            }
            return list;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isString()) {
                return p.getAsString();
            }
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 1L : 0L;
            }
            String number = p.getAsString();
            try {
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    return Double.parseDouble(number);
                }
                return Long.parseLong(number);
            } catch (NumberFormatException e) {
                return Double.parseDouble(number);
            }
        }
        throw new IllegalArgumentException("Unsupported tag value: " + json);
    }
}

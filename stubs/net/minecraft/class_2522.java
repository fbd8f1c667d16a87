// Stand-in for Minecraft's class_2522 (TagParser), for the integrated test host; not the real class.
package net.minecraft;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class class_2522 {

    // Reads the JSON text that class_2487.toString() writes.
    public static class_2487 method_10718(String text) {
        try {
            return (class_2487) class_2487.fromJson(JsonParser.parseString(text).getAsJsonObject());
        } catch (JsonParseException | IllegalStateException e) {
            throw new IllegalArgumentException("Bad tag text: " + text, e);
        }
    }
}

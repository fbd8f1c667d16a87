// Stand-in for Minecraft's class_2477 (Language), for the integrated test host; not the real class.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads each mod's en_us.json once into one table, unlike Minecraft's Language, which follows the
 * chosen language.
 */
public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();

    private final Map<String, String> entries = new HashMap<>();

    // Loads every mod's assets/<id>/lang/en_us.json.
    private class_2477() {
        for (JsonObject mod : FabricLoader.standInJsons("fabric.mod.json")) {
            String id = mod.get("id").getAsString();
            for (JsonObject lang : FabricLoader.standInJsons("assets/" + id + "/lang/en_us.json")) {
                lang.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    public String method_4679(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean method_4678(String key) {
        return entries.containsKey(key);
    }
}

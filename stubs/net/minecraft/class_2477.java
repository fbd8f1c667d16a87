// Stand-in for Minecraft's class_2477 (Language), for the integrated test host; not the real class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static class_2477 instance;

    private final Map<String, String> entries = new HashMap<>();

    private class_2477() {
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
            instance.load();
        }
        return instance;
    }

    public String method_4679(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean method_4678(String key) {
        return entries.containsKey(key);
    }

    // Every mod on the classpath contributes its assets/<id>/lang/en_us.json.
    private void load() {
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                String id = readJson(mods.nextElement()).getAsJsonObject().get("id").getAsString();
                Enumeration<URL> langs = loader.getResources("assets/" + id + "/lang/en_us.json");
                while (langs.hasMoreElements()) {
                    for (Map.Entry<String, JsonElement> e : readJson(langs.nextElement()).getAsJsonObject().entrySet()) {
                        entries.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonElement readJson(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}

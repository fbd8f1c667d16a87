// Stand-in for Fabric Loader's FabricLoader, for the integrated test host; not the real class.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static Path gameDir = Path.of(".");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    // Like the real loader, the config directory exists once asked for.
    public Path getConfigDir() {
        return created(gameDir.resolve("config"));
    }

    // Also creates the directory.
    public static void standInSetGameDir(Path dir) {
        gameDir = created(dir);
    }

    private static Path created(Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    // Every copy of a JSON resource on the classpath.
    public static List<JsonObject> standInJsons(String resource) {
        List<JsonObject> jsons = new ArrayList<>();
        try {
            Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    jsons.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return jsons;
    }
}

// The stand-in game host: plays one integrated game (server and client levels) in one JVM for tests and tries.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_746;

public final class Game {
    public final class_1937 serverLevel;
    public final class_1937 clientLevel;
    public List<String> lastTexts = new ArrayList<>();

    private Game() {
        serverLevel = new class_1937(false);
        clientLevel = new class_1937(true);
        serverLevel.standInClientLevel = clientLevel;
    }

    public static Game start(Path gameDir) {
        FabricLoader.standInSetGameDir(gameDir);
        class_310.standInInstance = new class_310();

        List<JsonObject> mods = FabricLoader.standInJsons("fabric.mod.json");
        runEntrypoints(mods, "main", entrypoint -> ((ModInitializer) entrypoint).onInitialize());
        runEntrypoints(mods, "client", entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient());
        return new Game();
    }

    private static void runEntrypoints(List<JsonObject> mods, String kind, Consumer<Object> run) {
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(kind)) {
                continue;
            }
            for (JsonElement entry : all.getAsJsonArray(kind)) {
                String name = entry.getAsString();
                try {
                    run.accept(Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
    }

    public class_3222 join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        class_3222 server = new class_3222(serverLevel, uuid, name);
        class_746 client = new class_746(clientLevel, uuid, name);
        server.standInClient = client;
        client.standInServer = server;
        serverLevel.method_18456().add(server);
        clientLevel.method_18456().add(client);
        if (class_310.method_1551().field_1724 == null) {
            actAs(server);
        }
        return server;
    }

    public void actAs(class_3222 player) {
        class_310 minecraft = class_310.method_1551();
        minecraft.field_1724 = player.standInClient;
        minecraft.field_1755 = player.standInClient.standInScreen;
    }

    public void place(class_3222 player, class_2338 pos, class_1799 stack) {
        class_2248 block = ((class_1747) stack.method_7909()).method_7711();
        class_2680 state = block.method_9564();
        // Sets the state and calls the block's placed hook directly, without the real game's
        // item-use path, so no placement checks run and this method does not shrink the stack.
        serverLevel.method_8652(pos, state, 3);
        block.method_9567(serverLevel, pos, state, player, stack);
        serverLevel.method_8413(pos, state, state, 3);
    }

    public class_1269 use(class_3222 player, class_2338 pos, boolean sneaking) {
        class_2680 state = serverLevel.method_8320(pos);
        if (state == null) {
            return class_1269.field_5811;
        }
        player.standInShift = sneaking;
        try {
            return state.method_26204().method_9534(state, serverLevel, pos, player, class_1268.field_5808,
                    new class_3965());
        } finally {
            player.standInShift = false;
        }
    }

    /**
     * Only time and open menus advance; a real game tick also ticks entities and block entities
     * and sends changes over the network.
     */
    public void tick() {
        serverLevel.standInTime++;
        clientLevel.standInTime++;
        for (class_1657 player : new ArrayList<>(serverLevel.method_18456())) {
            if (player.field_7512 != null) {
                player.field_7512.method_7623();
            }
        }
    }

    public class_437 screen() {
        return class_310.method_1551().field_1755;
    }

    public BufferedImage render(int mouseX, int mouseY) {
        // Draws into a fixed 520 by 280 image whatever size the screen was laid out for, where the
        // real GUI covers the window.
        class_332 graphics = new class_332(520, 280);
        if (screen() != null) {
            screen().method_25394(graphics, mouseX, mouseY, 0);
        }
        lastTexts = graphics.standInTexts;
        return graphics.standInImage;
    }

    public void click(double x, double y, int button) {
        render((int) x, (int) y);
        if (screen() != null) {
            screen().method_25402(x, y, button);
        }
        tick();
    }

    public void shiftClick(double x, double y) {
        class_437.standInShiftDown = true;
        try {
            click(x, y, 0);
        } finally {
            class_437.standInShiftDown = false;
        }
    }

    public void key(int code) {
        if (screen() != null) {
            screen().method_25404(code, 0, 0);
        }
        tick();
    }

    public void type(String text) {
        class_437 screen = screen();
        if (screen != null) {
            for (char c : text.toCharArray()) {
                screen.method_25400(c, 0);
            }
        }
        tick();
    }

    public void scroll(double x, double y, double delta) {
        if (screen() != null) {
            screen().method_25401(x, y, delta);
        }
    }

    @SuppressWarnings("unchecked")
    public void renderWorld(float partialTick) {
        for (class_2586 be : new ArrayList<>(clientLevel.standInBlockEntities())) {
            class_5614<class_2586> provider =
                    (class_5614<class_2586>) BlockEntityRendererRegistry.standInGet(be.method_11017());
            if (provider == null) {
                continue;
            }
            class_4587 pose = new class_4587();
            class_2338 pos = be.method_11016();
            pose.method_22904(pos.method_10263(), pos.method_10264(), pos.method_10260());
            // Passes a fixed full-bright light and an empty buffer source, where the real renderer
            // gives each block entity its own light.
            provider.method_32144(new class_5614.class_5615()).method_3569(be, partialTick, pose,
                    new class_4597() {
                    }, 0xF000F0, 0);
        }
    }
}

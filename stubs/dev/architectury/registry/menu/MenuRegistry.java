// Stand-in for Architectury's MenuRegistry, for the integrated test host; not the real class.
package dev.architectury.registry.menu;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_437;
import net.minecraft.class_746;

public final class MenuRegistry {
    private static final Map<class_3917<?>, ScreenFactory<?, ?>> SCREENS = new HashMap<>();
    private static int nextContainerId;

    public interface ExtendedMenuTypeFactory<T extends class_1703> extends class_3917.standInFactory<T> {
    }

    public interface ScreenFactory<H extends class_1703, S extends class_437> {
        S create(H menu, class_1661 inventory, class_2561 title);
    }

    public static <T extends class_1703> class_3917<T> ofExtended(ExtendedMenuTypeFactory<T> factory) {
        return new class_3917<>(factory);
    }

    public static <H extends class_1703, S extends class_437> void registerScreenFactory(
            class_3917<? extends H> type, ScreenFactory<H, S> factory) {
        SCREENS.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static void openExtendedMenu(class_3222 player, ExtendedMenuProvider provider) {
        if (player.field_7512 != null) {
            player.method_7346();
        }
        // Ids come from one static counter shared by all players that never wraps, while Minecraft
        // keeps a counter per player that cycles from 1 to 100.
        int id = ++nextContainerId;
        class_2540 buf = new class_2540(Unpooled.buffer());
        provider.saveExtraData(buf);
        class_1703 serverMenu = provider.createMenu(id, player.method_31548(), player);
        player.field_7512 = serverMenu;

        // In this stub the client menu and screen are built at once, rather than when Minecraft's
        // open-screen packet arrives.
        class_746 client = player.standInClient;
        if (client != null) {
            // The client menu reads the same bytes the server wrote.
            class_1703 clientMenu = serverMenu.method_17358().standInCreate(id, client.method_31548(), buf);
            client.field_7512 = clientMenu;
            serverMenu.standInClientMenu = clientMenu;
            ScreenFactory<class_1703, class_437> factory =
                    (ScreenFactory<class_1703, class_437>) SCREENS.get(serverMenu.method_17358());
            if (factory != null) {
                class_437 screen = factory.create(clientMenu, client.method_31548(), provider.method_5476());
                client.standInScreen = screen;
                class_310 minecraft = class_310.method_1551();
                if (minecraft.field_1724 == client) {
                    minecraft.method_1507(screen);
                } else {
                    screen.method_25423(minecraft, 520, 280);
                }
            }
        }
        serverMenu.method_7623();
    }
}

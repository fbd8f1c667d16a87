// Stand-in for Architectury's NetworkManager, for the integrated test host; not the real class.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class NetworkManager {
    private static final Map<class_2960, NetworkReceiver> SERVER_RECEIVERS = new HashMap<>();
    private static final Map<class_2960, NetworkReceiver> CLIENT_RECEIVERS = new HashMap<>();

    public enum Side {
        S2C,
        C2S
    }

    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        // Queued tasks run at once.
        default void queue(Runnable task) {
            task.run();
        }
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        (side == Side.C2S ? SERVER_RECEIVERS : CLIENT_RECEIVERS).put(id, receiver);
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        deliver(SERVER_RECEIVERS.get(id), buf, class_310.method_1551().field_1724.standInServer);
    }

    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        if (player.standInClient != null) {
            deliver(CLIENT_RECEIVERS.get(id), buf, player.standInClient);
        }
    }

    // Runs the receiver at once.
    private static void deliver(NetworkReceiver receiver, class_2540 buf, class_1657 player) {
        if (receiver != null) {
            // Here the same buffer object goes straight to the receiver, whereas Architectury
            // sends the bytes over the network and the receiver runs later on the other side.
            receiver.receive(buf, () -> player);
        }
    }
}

// Stand-in for Minecraft's class_1937 (Level), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps block states and block entities in position-keyed maps and copies server updates into
 * standInClientLevel.
 */
public class class_1937 {
    public final boolean field_9236;
    public class_1937 standInClientLevel;
    public long standInTime;
    public final List<class_1542> standInDrops = new ArrayList<>();

    private final Map<class_2338, class_2680> states = new LinkedHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final List<class_1657> players = new ArrayList<>();

    public class_1937(boolean clientSide) {
        this.field_9236 = clientSide;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Gives null for an unset position, where Minecraft gives air.
        return states.get(pos);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Ignores flags and always returns true, even when the state is unchanged, where Minecraft
     * returns false.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 entityBlock) {
            class_2586 be = entityBlock.method_10123(pos, state);
            if (be != null) {
                be.field_11863 = this;
                blockEntities.put(pos, be);
            }
        }
        return true;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_1937 client = standInClientLevel;
        class_2680 state = method_8320(pos);
        if (field_9236 || client == null || state == null) {
            return;
        }
        // Block states are shared per block, so a differing one means the client lacks this block.
        if (client.method_8320(pos) != state) {
            client.method_8652(pos, state, flags);
        }
        class_2586 serverBe = method_8321(pos);
        class_2586 clientBe = client.method_8321(pos);
        class_2622 packet = serverBe != null && clientBe != null ? serverBe.method_38235() : null;
        if (packet != null) {
            clientBe.method_11014(packet.method_11291());
        }
    }

    public long method_8510() {
        return standInTime;
    }

    public List<class_1657> method_18456() {
        return players;
    }

    public class_1657 method_18470(UUID uuid) {
        return players.stream().filter(player -> player.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public Collection<class_2586> standInBlockEntities() {
        return blockEntities.values();
    }
}

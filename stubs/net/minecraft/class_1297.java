// Stand-in for Minecraft's class_1297 (Entity), for the integrated test host; not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1297 {
    private final class_1937 level;
    private final UUID uuid;
    private final String name;
    public boolean standInShift;
    public final List<class_2561> standInChat = new ArrayList<>();

    public class_1297(class_1937 level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1937 method_37908() {
        return level;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public boolean method_5715() {
        return standInShift;
    }

    /**
     * In this stub messages are only kept in standInChat, while Minecraft's ServerPlayer sends
     * them to its client.
     */
    public void method_43496(class_2561 message) {
        standInChat.add(message);
    }
}

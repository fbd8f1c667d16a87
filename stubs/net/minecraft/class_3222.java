// Stand-in for Minecraft's class_3222 (ServerPlayer), for the integrated test host; not the real class.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_746 standInClient;

    public class_3222(class_1937 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public void method_43496(class_2561 message) {
        if (standInClient != null) {
            standInClient.method_43496(message);
        } else {
            super.method_43496(message);
        }
    }

    @Override
    public void method_7346() {
        super.method_7346();
        class_746 client = standInClient;
        if (client == null) {
            return;
        }
        // Close the client twin without a second round trip.
        if (client.field_7512 != null) {
            client.field_7512.method_34254(class_1799.field_8037);
            client.field_7512.method_7595(client);
            client.field_7512 = null;
        }
        client.standInScreen = null;
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == client && minecraft.field_1755 != null) {
            minecraft.method_1507(null);
        }
    }
}

/*
 * Builds and reads three server-to-client packets, each named by an id under the mod namespace. A
 * sender writes fields into a fresh buffer, and the matching client receiver reads them back in
 * the same order. The receiver then queues the state change onto the game thread. The config
 * packet carries the config as JSON, followed by the average sale prices from the database. The
 * balance packet works out, for each currency group, the warehouse balance and the value of the
 * matching coins the player carries.
 */
package com.rpgwarehouse.storage.network;

import com.rpgwarehouse.storage.RPGWarehouseMod;
import com.rpgwarehouse.storage.client.ClientAveragePriceCache;
import com.rpgwarehouse.storage.client.ClientCurrencyCache;
import com.rpgwarehouse.storage.client.WarehouseTheme;
import com.rpgwarehouse.storage.config.ModConfig;
import com.rpgwarehouse.storage.db.DatabaseManager;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * Server-to-client packets of the warehouse: config (with average sale prices), theme and
 * currency balances.
 */
public final class ModPackets {

    public static final class_2960 CONFIG_SYNC = new class_2960(RPGWarehouseMod.MOD_ID, "config_sync");
    public static final class_2960 SYNC_THEME = new class_2960(RPGWarehouseMod.MOD_ID, "sync_theme");
    public static final class_2960 CURRENCY_BALANCES = new class_2960(RPGWarehouseMod.MOD_ID, "currency_balances");

    private ModPackets() {
    }

    public static void sendConfigSync(class_3222 player) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The config travels as its JSON text, so the client rebuilds it with the same Gson
        // mapping as the file.
        buf.method_10814(ModConfig.get().toJson());
        Map<String, Double> prices = DatabaseManager.getAveragePrices();
        // The count prefix tells the receiver how many id and price pairs follow.
        buf.writeInt(prices.size());
        for (Map.Entry<String, Double> entry : prices.entrySet()) {
            buf.method_10814(entry.getKey());
            buf.writeDouble(entry.getValue());
        }
        NetworkManager.sendToPlayer(player, CONFIG_SYNC, buf);
    }

    public static void sendSyncTheme(class_3222 player, String theme) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10814(theme);
        NetworkManager.sendToPlayer(player, SYNC_THEME, buf);
    }

    /**
     * Per config group: name, icon item id, warehouse balance, value of the group's coins in the
     * player's inventory.
     */
    public static void sendCurrencyBalances(class_3222 player) {
        Map<String, ModConfig.CurrencyGroup> groups = ModConfig.get().currencyGroups;
        class_1661 inventory = player.method_31548();
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The group count comes first. Each group then writes two strings and two longs, in the
        // order the receiver reads them.
        buf.writeInt(groups.size());
        for (Map.Entry<String, ModConfig.CurrencyGroup> entry : groups.entrySet()) {
            ModConfig.CurrencyGroup group = entry.getValue();
            long inventoryValue = 0;
            // Every inventory slot is scanned once for each group.
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                if (stack.method_7960())
                    continue;
                String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                for (ModConfig.CurrencyDenomination denom : group.denominations) {
                    // The first denomination whose item id matches is used, and the loop then
                    // stops for that stack.
                    if (denom.item.equals(itemId)) {
                        // The multiplication is done in long. E.g. a stack whose method_7947 gives
                        // 12, matched to a denomination worth 9, adds 108.
                        inventoryValue += stack.method_7947() * denom.value;
                        break;
                    }
                }
            }
            buf.method_10814(entry.getKey());
            // The first denomination's item serves as the icon. A group with no denominations
            // sends an empty id.
            buf.method_10814(group.denominations.isEmpty() ? "" : group.denominations.get(0).item);
            // The warehouse balance is read through the API from the database; a group with no row
            // sends 0.
            buf.writeLong(RPGWarehouseMod.getAPI().countCurrency(player.method_5667(), entry.getKey()));
            buf.writeLong(inventoryValue);
        }
        NetworkManager.sendToPlayer(player, CURRENCY_BALANCES, buf);
    }

    public static void registerClientReceivers() {
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, CONFIG_SYNC, (buf, context) -> {
            // All fields are read from the buffer here, and only the assignment is deferred
            // through queue.
            ModConfig config = ModConfig.fromJson(buf.method_19772());
            Map<String, Double> prices = new LinkedHashMap<>();
            int count = buf.readInt();
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so the id is read before its price,
                // matching the write order.
                prices.put(buf.method_19772(), buf.readDouble());
            }
            context.queue(() -> {
                ModConfig.set(config);
                ClientAveragePriceCache.set(prices);
            });
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SYNC_THEME, (buf, context) -> {
            String theme = buf.method_19772();
            // Unknown theme names fall back to DEFAULT through byName.
            context.queue(() -> WarehouseTheme.activeTheme = WarehouseTheme.byName(theme));
        });
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, CURRENCY_BALANCES, (buf, context) -> {
            Map<String, ClientCurrencyCache.Entry> balances = new LinkedHashMap<>();
            int count = buf.readInt();
            for (int i = 0; i < count; i++) {
                // The fields are read in the order sendCurrencyBalances writes them: name, icon,
                // warehouse balance, inventory value.
                String name = buf.method_19772();
                String icon = buf.method_19772();
                long warehouse = buf.readLong();
                long inventory = buf.readLong();
                // Keyed by group name in a LinkedHashMap, so the server's group order is kept.
                balances.put(name, new ClientCurrencyCache.Entry(icon, warehouse, inventory));
            }
            context.queue(() -> ClientCurrencyCache.set(balances));
        });
    }
}

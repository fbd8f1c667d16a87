/*
 * Keeps the per-group currency balances the client last received, in the order they arrived. Each
 * Entry holds an icon item id and two amounts that total() adds up.
 */
package com.rpgwarehouse.storage.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The owner's currency balances as last sent by the server, in config group order.
 */
public final class ClientCurrencyCache {

    private static Map<String, Entry> balances = new LinkedHashMap<>();

    private ClientCurrencyCache() {
    }

    public static Map<String, Entry> getBalances() {
        return balances;
    }

    public static void set(Map<String, Entry> newBalances) {
        // Copying into a LinkedHashMap keeps the group order of the incoming map.
        balances = new LinkedHashMap<>(newBalances);
    }

    public static final class Entry {
        public final String iconItem;
        public final long warehouse;
        public final long inventory;

        public Entry(String iconItem, long warehouse, long inventory) {
            this.iconItem = iconItem;
            this.warehouse = warehouse;
            this.inventory = inventory;
        }

        /**
         * Both amounts together, e.g. 40 in the warehouse and 12 carried gives 52.
         */
        public long total() {
            return warehouse + inventory;
        }
    }
}

/*
 * Holds the average sale price per item id that the client last received, and adds a line with it
 * to an item's tooltip list. set swaps in a fresh map, and appendAveragePriceTooltip looks the
 * stack's registry id up by its string form.
 */
package com.rpgwarehouse.storage.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Average sale price per item id, as sent with the config sync.
 */
public final class ClientAveragePriceCache {

    private static Map<String, Double> prices = new HashMap<>();

    private ClientAveragePriceCache() {
    }

    public static void set(Map<String, Double> newPrices) {
        // The map is copied, so later changes to the caller's map do not reach the cache.
        prices = new HashMap<>(newPrices);
    }

    public static void appendAveragePriceTooltip(class_1799 stack, List<class_2561> tooltip) {
        if (stack.method_7960())
            return;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        Double average = id != null ? prices.get(id.toString()) : null;
        // Ids with no recorded sale add no line. The price is shown with two decimals, e.g. an
        // average of 3.456 is passed on as "3.46".
        if (average != null) {
            tooltip.add(class_2561.method_43469("rpgwarehouse.gui.average_price", String.format("%.2f", average)));
        }
    }
}

/*
 * Holds the warehouse settings in one static instance. The server loads that instance from a JSON
 * file, and the client replaces it with JSON sent in the config sync. Gson maps the public fields
 * directly, so the field names are the JSON keys. The constructor seeds a single gold group with
 * three denominations, and these defaults go into a new file.
 */
package com.rpgwarehouse.storage.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The warehouse settings, kept as a JSON file. The client's copy arrives through the config sync.
 */
public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as the defaults, so get() returns a usable config before load or set runs.
     */
    private static ModConfig instance = new ModConfig();

    public int columns = 9;
    public int rows = 6;
    public int maxMarketplaceListingsPerShop = 8;
    /**
     * A LinkedHashMap keeps the groups in file order. The currency packet and the client cache
     * keep that order.
     */
    public LinkedHashMap<String, CurrencyGroup> currencyGroups = new LinkedHashMap<>();

    public ModConfig() {
        CurrencyGroup gold = new CurrencyGroup();
        gold.denominations.add(new CurrencyDenomination("minecraft:gold_nugget", 1));
        gold.denominations.add(new CurrencyDenomination("minecraft:gold_ingot", 9));
        // Values count in units of the first denomination: an ingot is 9 and a block 81, so 2
        // blocks and 3 nuggets are worth 165.
        gold.denominations.add(new CurrencyDenomination("minecraft:gold_block", 81));
        currencyGroups.put("gold", gold);
    }

    public static class CurrencyGroup {
        public List<CurrencyDenomination> denominations = new ArrayList<>();
    }

    public static class CurrencyDenomination {
        public String item;
        public long value;

        /**
         * No-argument constructor for Gson to use when it builds entries from JSON.
         */
        public CurrencyDenomination() {
        }

        public CurrencyDenomination(String item, long value) {
            this.item = item;
            this.value = value;
        }
    }

    public static ModConfig get() {
        return instance;
    }

    public static void set(ModConfig config) {
        instance = config;
    }

    /**
     * Reads the file, or writes the defaults there when it does not exist yet.
     */
    public static void load(Path file) {
        try {
            if (Files.exists(file)) {
                // An existing file is read as it is and never rewritten. Keys missing from it get
                // their defaults only in memory.
                instance = fromJson(Files.readString(file, StandardCharsets.UTF_8));
            } else {
                instance = new ModConfig();
                if (file.getParent() != null) {
                    Files.createDirectories(file.getParent());
                }
                Files.writeString(file, instance.toJson(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Any read or write failure is rethrown unchecked and propagates out of onInitialize.
            throw new UncheckedIOException(e);
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public static ModConfig fromJson(String json) {
        return GSON.fromJson(json, ModConfig.class);
    }
}

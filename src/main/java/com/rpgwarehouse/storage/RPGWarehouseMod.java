package com.rpgwarehouse.storage;

import com.rpgwarehouse.storage.config.ModConfig;
import com.rpgwarehouse.storage.db.DatabaseManager;
import com.telverel.network.MarketplacePackets;
import com.telverel.registry.MarketplaceRegistry;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Common entrypoint: loads the config, opens the database, registers the shop and its packets.
 */
public class RPGWarehouseMod implements ModInitializer {

    public static final String MOD_ID = "rpgwarehouse";
    private static final WarehouseAPI API = new WarehouseAPI();

    @Override
    public void onInitialize() {
        ModConfig.load(FabricLoader.getInstance().getConfigDir().resolve("rpgwarehouse.json"));
        DatabaseManager.init(FabricLoader.getInstance().getGameDir().resolve("rpgwarehouse.db"));
        MarketplaceRegistry.register();
        MarketplacePackets.registerServerReceivers();
    }

    public static WarehouseAPI getAPI() {
        return API;
    }

    /**
     * Currency held in a player's warehouse, per currency group.
     */
    public static final class WarehouseAPI {
        private WarehouseAPI() {
        }

        public long countCurrency(UUID player, String group) {
            return DatabaseManager.getBalance(player, group);
        }

        /**
         * False, with nothing taken, when the balance is short.
         */
        public boolean takeCurrency(UUID player, String group, long amount) {
            return DatabaseManager.takeBalance(player, group, amount);
        }

        public void addCurrency(UUID player, String group, long amount) {
            DatabaseManager.addBalance(player, group, amount);
        }
    }
}

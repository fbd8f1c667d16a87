/*
 * Wires up the client side at startup. It registers the receivers for both packet families, the
 * factory that builds the shop screen when a shop menu opens, and the renderer for shop block
 * entities.
 */
package com.rpgwarehouse.storage.client;

import com.rpgwarehouse.storage.network.ModPackets;
import com.telverel.client.MarketplaceShopScreen;
import com.telverel.client.renderer.MarketplaceShopBlockEntityRenderer;
import com.telverel.network.MarketplacePackets;
import com.telverel.registry.MarketplaceRegistry;

import dev.architectury.registry.client.rendering.BlockEntityRendererRegistry;
import dev.architectury.registry.menu.MenuRegistry;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint: packet receivers, the shop screen and the shop's floating display.
 */
public class RPGWarehouseModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registers the receivers for the warehouse's config, theme and balance packets first,
        // then the marketplace's own.
        ModPackets.registerClientReceivers();
        MarketplacePackets.registerClientReceivers();
        // Each shop menu opened by the server is shown with a new MarketplaceShopScreen.
        MenuRegistry.registerScreenFactory(MarketplaceRegistry.SHOP_MENU.get(), MarketplaceShopScreen::new);
        // Every shop block entity on the client is drawn through this renderer.
        BlockEntityRendererRegistry.register(MarketplaceRegistry.SHOP_BLOCK_ENTITY.get(),
                MarketplaceShopBlockEntityRenderer::new);
    }
}

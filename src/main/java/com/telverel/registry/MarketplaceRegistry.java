/*
 * Declares the shop's block, block item, block entity type and menu type as deferred registrations
 * under the "telverel" namespace. The suppliers run only when registration happens. register()
 * submits the four registers with blocks first, because the item and block-entity factories call
 * SHOP_BLOCK.get().
 */
package com.telverel.registry;

import com.telverel.block.MarketplaceShopBlock;
import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.inventory.MarketplaceShopMenu;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2591;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

public class MarketplaceRegistry {

    public static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create("telverel", class_7924.field_41254);
    public static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create("telverel", class_7924.field_41197);
    public static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES = DeferredRegister.create("telverel", class_7924.field_41255);
    public static final DeferredRegister<class_3917<?>> MENUS = DeferredRegister.create("telverel", class_7924.field_41207);

    public static final RegistrySupplier<MarketplaceShopBlock> SHOP_BLOCK = BLOCKS.register("marketplace_shop",
            () -> new MarketplaceShopBlock(class_4970.class_2251.method_9637()));

    public static final RegistrySupplier<class_1747> SHOP_BLOCK_ITEM = ITEMS.register("marketplace_shop",
            () -> new class_1747(SHOP_BLOCK.get(), new class_1792.class_1793()));

    public static final RegistrySupplier<class_2591<MarketplaceShopBlockEntity>> SHOP_BLOCK_ENTITY = BLOCK_ENTITIES.register(
            "marketplace_shop",
            () -> class_2591.class_2592.method_20528(MarketplaceShopBlockEntity::new, SHOP_BLOCK.get()).method_11034(null));

    /**
     * An extended menu type, so the MarketplaceShopMenu constructor also receives the extra buffer
     * the server writes when it opens the menu.
     */
    public static final RegistrySupplier<class_3917<MarketplaceShopMenu>> SHOP_MENU = MENUS.register("marketplace_shop",
            () -> MenuRegistry.ofExtended(MarketplaceShopMenu::new));

    /**
     * Must run once during mod setup, before anything calls get() on these suppliers.
     */
    public static void register() {
        BLOCKS.register();
        ITEMS.register();
        BLOCK_ENTITIES.register();
        MENUS.register();
    }
}

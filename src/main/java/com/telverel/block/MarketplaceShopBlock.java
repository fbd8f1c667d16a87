/*
 * Defines the shop block. It creates a MarketplaceShopBlockEntity for each placed block and
 * records the placing player as the owner. Using the block either toggles the owner's browse mode
 * or opens the shop menu. All state changes happen on the server, and the client side returns
 * early. Opening the menu sends the block position and three config values as extra data for the
 * client's menu.
 */
package com.telverel.block;

import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.inventory.MarketplaceShopMenu;
import com.rpgwarehouse.storage.config.ModConfig;

import dev.architectury.registry.menu.ExtendedMenuProvider;
import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class MarketplaceShopBlock extends class_2248 implements class_2343 {

    public MarketplaceShopBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Each placed block gets its own entity, which holds the owner and the listings.
        return new MarketplaceShopBlockEntity(pos, state);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /**
     * The placer becomes the owner; the shop is named after the item's custom name or the owner.
     */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        // The parent placement runs first. After that only the server side, and only a player
        // placer, sets the owner.
        super.method_9567(level, pos, state, placer, stack);
        if (level.field_9236 || !(placer instanceof class_1657 player)) return;
        // If no shop entity is found at pos, the block stays without an owner or a name.
        if (level.method_8321(pos) instanceof MarketplaceShopBlockEntity be) {
            String ownerName = player.method_5477().getString();
            be.setOwner(player.method_5667(), ownerName);
            // The translated default name is resolved to a string here, so the stored shop name is
            // fixed text.
            be.setShopName(stack.method_7938() ? stack.method_7964().getString()
                    : class_2561.method_43469("telverel.shop.default_name", ownerName).getString());
        }
    }

    /**
     * Sneak-use by the owner flips bundle/browse mode; any other use opens the shop menu.
     */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_1268 hand, class_3965 hit) {
        // On the client side the call returns at once and changes nothing.
        if (level.field_9236) return class_1269.field_5812;
        if (level.method_8321(pos) instanceof MarketplaceShopBlockEntity be && player instanceof class_3222 serverPlayer) {
            // With no owner set, equals against null is false, so every player gets the menu.
            if (player.method_5667().equals(be.getOwnerUuid()) && player.method_5715()) {
                boolean browse = !be.isBrowseMode();
                be.setBrowseMode(browse);
                // The message names the mode now in effect, e.g. switching browse off reports
                // bundle mode.
                player.method_43496(class_2561.method_43471(browse ? "telverel.message.browse_mode_on"
                        : "telverel.message.bundle_mode_on"));
            } else {
                MenuRegistry.openExtendedMenu(serverPlayer, new ExtendedMenuProvider() {
                    @Override
                    public void saveExtraData(class_2540 buf) {
                        // Same order as MarketplaceShopMenu's buffer constructor reads.
                        buf.method_10807(pos);
                        // These values come from the server's config, so the client menu gets the
                        // server's columns, rows and listing cap even if its own copy differs.
                        buf.writeInt(ModConfig.get().columns);
                        buf.writeInt(ModConfig.get().rows);
                        buf.writeInt(ModConfig.get().maxMarketplaceListingsPerShop);
                    }

                    @Override
                    public class_2561 method_5476() {
                        // The menu title is the stored shop name as literal text.
                        return class_2561.method_43470(be.getShopName());
                    }

                    @Override
                    public class_1703 createMenu(int id, class_1661 inventory, class_1657 p) {
                        return new MarketplaceShopMenu(id, inventory, pos);
                    }
                });
            }
        }
        // field_9236 is always false at this point, because the client side returned earlier.
        return class_1269.method_29236(level.field_9236);
    }
}

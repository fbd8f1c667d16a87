/*
 * Checks the shop block away from the screen flow: what the mod start writes to disk, ownership
 * and naming on placement, which layout the owner and a customer get, sneak-use mode toggling, a
 * save-and-load round trip of the block entity, and what the shop draws in the world. shop(client)
 * picks the server copy for false and the client copy for true.
 */
package com.telverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_rpgwarehouse_marketplacecommon_18fb48858db74e689f6504fc919799e6_9e20acaab6f6f7e29c62dbd01969e1798005763da3610cb2c94ed475fbb1339erpgwarehouse103b109devjar.PlatformMethods;

import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.registry.MarketplaceRegistry;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_918;

import org.junit.jupiter.api.Test;

class ShopBlockTest extends ShopFixture {

    @Test
    void startRegistersTheShopAndWritesTheDefaultConfig() throws Exception {
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
        String config = Files.readString(dir.resolve("config/rpgwarehouse.json"));
        assertTrue(config.contains("\"columns\": 9") && config.contains("minecraft:gold_block"), config);
        assertTrue(Files.exists(dir.resolve("rpgwarehouse.db")));
    }

    @Test
    void placingRecordsTheOwnerAndTheClientCopyFollows() {
        // Owner uuid, owner name and the default "Owner's Shop" title must match on both copies.
        for (boolean client : new boolean[] {false, true}) {
            MarketplaceShopBlockEntity be = shop(client);
            assertEquals(owner.method_5667(), be.getOwnerUuid());
            assertEquals("Owner", be.getOwnerName());
            assertEquals("Owner's Shop", be.getShopName());
        }
        // A block item renamed "Bazaar" and placed by the customer makes a shop with that name,
        // owned by whoever placed it.
        class_1799 named = new class_1799(MarketplaceRegistry.SHOP_BLOCK_ITEM.get());
        named.method_7977(class_2561.method_43470("Bazaar"));
        game.place(customer, new class_2338(5, 64, 0), named);
        MarketplaceShopBlockEntity other = (MarketplaceShopBlockEntity) game.clientLevel.method_8321(new class_2338(5, 64, 0));
        assertEquals("Bazaar", other.getShopName());
        assertEquals(customer.method_5667(), other.getOwnerUuid());
    }

    @Test
    void ownerGetsTheOwnerLayoutAndCustomerTheViewerLayout() {
        open(owner);
        assertTrue(menu(owner, true).isOwner);
        // The owner's menu has 54 warehouse slots plus 36 inventory slots; a customer's menu has
        // only the 36.
        assertEquals(54 + 36, menu(owner, true).field_7761.size());
        List<String> ownerView = texts(0, 0);
        assertTrue(ownerView.containsAll(List.of("Warehouse Storage", "Owner's Shop", "Tab 1", "List item", "Auto Refill: OFF", "1/2")), ownerView.toString());

        open(customer);
        assertFalse(menu(customer, true).isOwner);
        assertEquals(36, menu(customer, true).field_7761.size());
        List<String> customerView = texts(0, 0);
        assertTrue(customerView.containsAll(List.of("Owner's Shop", "Owner: Owner", "Nothing for sale", "Buy Bundle")), customerView.toString());
        assertFalse(customerView.contains("Warehouse Storage"));
    }

    @Test
    void sneakUseFlipsBrowseModeForTheOwnerOnly() {
        // The true flag asks for a sneaking use. The owner gets no menu, only a chat line naming
        // the new mode, while a customer's sneak-use opens the shop and leaves the mode as it was.
        game.use(owner, POS, true);
        assertTrue(shop(true).isBrowseMode());
        assertNull(owner.field_7512);
        assertTrue(owner.standInClient.standInChat.get(0).getString().contains("browse mode"));
        game.use(owner, POS, true);
        assertFalse(shop(true).isBrowseMode());
        assertTrue(owner.standInClient.standInChat.get(1).getString().contains("bundle mode"));

        game.use(customer, POS, true);
        assertFalse(shop(false).isBrowseMode());
        assertTrue(customer.field_7512 != null, "a customer's sneak-use opens the shop");
    }

    @Test
    void aListingSurvivesSaveAndLoad() {
        MarketplaceShopBlockEntity be = shop(false);
        // Slot 5 with 7 items at 120 gold, plus auto refill, is written out, parsed back from text
        // into a fresh entity at the same position, and must come back unchanged, with slot 0
        // still inactive.
        be.setListing(5, stack(class_1802.field_8477, 7), 120, "gold");
        be.setAutoRefill(true);
        class_2487 saved = be.method_38244();
        MarketplaceShopBlockEntity loaded = new MarketplaceShopBlockEntity(POS, be.method_11010());
        loaded.method_11014(net.minecraft.class_2522.method_10718(saved.toString()));
        assertTrue(loaded.isSlotActive(5) && loaded.isAutoRefill());
        assertEquals(7, loaded.getSlotCachedStack(5).method_7947());
        assertEquals(class_1802.field_8477, loaded.getSlotCachedStack(5).method_7909());
        assertEquals(120, loaded.getSlotPrice(5));
        assertEquals("gold", loaded.getSlotCurrency(5));
        assertFalse(loaded.isSlotActive(0));
        assertEquals("Owner's Shop", loaded.getShopName());
    }

    @Test
    void theDisplayShowsTheStockAndThePriceOrBrowseLine() {
        class_918 items = class_310.method_1551().method_1480();
        List<class_327.StandInText> lines = class_310.method_1551().field_1772.standInWorldTexts;
        // An empty shop draws neither an item nor any text.
        game.renderWorld(0);
        assertTrue(items.standInDrawn.isEmpty() && lines.isEmpty(), "an empty shop shows nothing");

        shop(false).setListing(0, stack(class_1802.field_8477, 3), 40, "gold");
        // Bundle mode with one listing draws its item and two lines: listing 0's price and the
        // bundle note.
        game.renderWorld(0);
        assertEquals(1, items.standInDrawn.size());
        assertEquals(65.25, items.standInDrawn.get(0).y(), 0.06);
        assertEquals(List.of("40 gold", "Bundle - See Shop for Details"), lines.stream().map(class_327.StandInText::text).toList());

        shop(false).setListing(1, stack(class_1802.field_8279, 2), 5, "gold");
        // Browse mode draws both listed items and the single line "Browse items" in place of a
        // price.
        shop(false).setBrowseMode(true);
        items.standInDrawn.clear();
        lines.clear();
        game.renderWorld(0);
        assertEquals(2, items.standInDrawn.size());
        assertEquals(List.of("Browse items"), lines.stream().map(class_327.StandInText::text).toList());
    }
}

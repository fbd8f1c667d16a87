/*
 * Each test seeds state straight into the block entity, the database, a player's inventory or the
 * config. It then opens the shop as owner or customer, clicks, types and presses keys at screen
 * coordinates, and checks the outcome. Server-side results are read through shop(false), the
 * database and currency balances. What reached the client is read through shop(true), the client
 * menu and the texts the screen drew.
 */
package com.telverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rpgwarehouse.storage.RPGWarehouseMod;
import com.rpgwarehouse.storage.config.ModConfig;
import com.rpgwarehouse.storage.db.DatabaseManager;
import com.telverel.block.entity.MarketplaceShopBlockEntity;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

/** The shop's jobs driven through MarketplaceShopScreen's own clicks and keys. */
class MarketplacePacketsTest extends ShopFixture {
    // Customer view: leftPos 140, topPos 32; card k at (150 or 254, 54 + row * 38).
    static final int BUY_BUNDLE_X = 317, BUY_BUNDLE_Y = 159;

    /**
     * The gold a player holds as counted by the warehouse API; both buyer and owner balances are
     * read this way.
     */
    long balance(UUID player) {
        return RPGWarehouseMod.getAPI().countCurrency(player, "gold");
    }

    /**
     * Lists a stack in a shop slot directly on the server copy, priced in gold, without going
     * through the screen.
     */
    void stock(int slot, class_1799 stack, long price) {
        shop(false).setListing(slot, stack, price, "gold");
    }

    @Test
    void listingFromTheWarehouseAndFromTheInventory() {
        // Warehouse tab 0 holds 5 of one item and inventory slot 9 holds 3 of another. The first
        // is listed through the list helper at 100, and the second by hand at 7.
        DatabaseManager.saveItems(owner.method_5667(), 0, List.of(stack(class_1802.field_8477, 5)));
        owner.method_31548().method_5447(9, stack(class_1802.field_8279, 3));
        open(owner);
        list(0, 0, "100");
        // A window resize while the price overlays are open keeps the typed price.
        game.click(slotX(109), slotY(109), 1);
        game.click(cardX(1, false), cardY(1), 0);
        game.click(PRICE_X, PRICE_Y, 0);
        game.type("7");
        game.screen().method_25410(class_310.method_1551(), 520, 280);
        game.click(NEXT_X, NEXT_Y, 0);
        game.screen().method_25410(class_310.method_1551(), 520, 280);
        assertTrue(texts(0, 0).contains("Confirm Listing"), "confirm overlay");
        game.click(NEXT_X, NEXT_Y, 0);
        // Read from the client copy, so the listings must also have reached the client.
        MarketplaceShopBlockEntity be = shop(true);
        assertEquals(5, be.getSlotCachedStack(0).method_7947());
        assertEquals(100, be.getSlotPrice(0));
        assertEquals("gold", be.getSlotCurrency(0));
        assertEquals(class_1802.field_8279, be.getSlotCachedStack(1).method_7909());
        assertEquals(7, be.getSlotPrice(1));
        // The warehouse slot emptied through the menu must also be empty in the stored tab.
        assertTrue(DatabaseManager.getItems(owner.method_5667(), 0, 54).get(0).method_7960(), "the tab is saved");
        assertTrue(owner.method_31548().method_5438(9).method_7960());
        assertTrue(texts(0, 0).containsAll(List.of("Qty: 5", "100 gold", "Unlist")));
    }

    @Test
    void aZeroEmptyOrNonNumericPriceIsRefused() {
        owner.method_31548().method_5447(0, stack(class_1802.field_8279, 3));
        open(owner);
        game.click(slotX(100), slotY(100), 1);
        game.click(cardX(0, false), cardY(0), 0);
        game.click(PRICE_X, PRICE_Y, 0);
        // Next is pressed once with no price and once after typing "abc0". The screen stays on Set
        // Price showing "0", so neither an empty nor a zero price is sent.
        game.click(NEXT_X, NEXT_Y, 0);
        game.type("abc0");
        game.click(NEXT_X, NEXT_Y, 0);
        List<String> shown = texts(0, 0);
        assertTrue(shown.contains("Set Price") && shown.contains("0"), shown.toString());
        // 256 is the GLFW Escape key. Leaving the screen must leave the three items in the
        // inventory and create no listing.
        game.key(256);
        assertFalse(shop(false).isSlotActive(0));
        assertEquals(3, owner.method_31548().method_5438(0).method_7947());
    }

    @Test
    void aCurrencyPickedInTheDropdownGoesWithTheListing() throws Exception {
        // Three rows and a four-listing cap, plus a second currency group "gems" for the dropdown
        // to offer.
        Files.writeString(dir.resolve("config/rpgwarehouse.json"), "{\"columns\": 9, \"rows\": 3, \"maxMarketplaceListingsPerShop\": 4,"
                + " \"currencyGroups\": {\"gold\": {\"denominations\": [{\"item\": \"minecraft:gold_nugget\", \"value\": 1}]},"
                + " \"gems\": {\"denominations\": [{\"item\": \"minecraft:emerald\", \"value\": 1}]}}}");
        ModConfig.load(dir.resolve("config/rpgwarehouse.json"));
        owner.method_31548().method_5447(0, stack(class_1802.field_8477, 1));
        open(owner);
        // 27 warehouse slots for 9 × 3, plus the 36 inventory slots.
        assertEquals(27 + 36, menu(owner, true).field_7761.size());
        // Three rows: topPos 55, so the cards move 27 down and the inventory 27 up.
        game.click(slotX(100), slotY(100) - 27, 1);
        game.click(cardX(0, false), cardY(0) + 27, 0);
        game.click(PRICE_X, PRICE_Y, 0);
        game.type("9");
        // Opens the currency dropdown beside the price field and picks an entry; the finished
        // listing must carry "gems".
        game.click(320, PRICE_Y, 0);
        game.click(300, 90 + 62 + 2 + 12 + 6, 0);
        game.click(NEXT_X, NEXT_Y, 0);
        game.click(NEXT_X, NEXT_Y, 0);
        assertEquals("gems", shop(false).getSlotCurrency(0));
        assertFalse(texts(0, 0).contains("1/2"), "four listings fit one page");
    }

    @Test
    void pageButtonsShowListingsPastTheFourth() {
        // Five listings holding 1 to 5 items; the fifth, "Qty: 5", is not on the first page.
        for (int i = 0; i < 5; i++) stock(i, stack(class_1802.field_8477, i + 1), 10);
        open(owner);
        assertFalse(texts(0, 0).contains("Qty: 5"));
        // On page 2 of 2, listing 5 appears next to an empty "List item" card.
        game.click(446, 203, 0);
        List<String> page2 = texts(0, 0);
        assertTrue(page2.containsAll(List.of("2/2", "Qty: 5", "List item")), page2.toString());
    }

    @Test
    void unlistingReturnsTheStackOrDropsItWhenTheInventoryIsFull() {
        stock(0, stack(class_1802.field_8477, 5), 10);
        stock(1, stack(class_1802.field_8279, 2), 10);
        open(owner);
        // The first unlist goes back into the empty inventory.
        game.click(cardX(0, true), cardY(0), 0);
        assertFalse(shop(true).isSlotActive(0));
        assertEquals(5, owner.method_31548().method_5438(0).method_7947());

        // With all 36 inventory slots full, the second unlisted stack is dropped into the world
        // instead.
        for (int i = 0; i < 36; i++) owner.method_31548().method_5447(i, stack(class_1802.field_8620, 64));
        game.click(cardX(1, true), cardY(1), 0);
        assertFalse(shop(true).isSlotActive(1));
        assertEquals(class_1802.field_8279, game.serverLevel.standInDrops.get(0).method_6983().method_7909());
    }

    @Test
    void theAutoRefillButtonFlipsAtOnceAndTheServerStoresIt() {
        open(owner);
        // The label changes on the client and the server stores the flag; a second click turns it
        // off again.
        game.click(290, 203, 0);
        assertTrue(texts(0, 0).contains("Auto Refill: ON"));
        assertTrue(shop(false).isAutoRefill());
        game.click(290, 203, 0);
        assertFalse(shop(false).isAutoRefill());
    }

    @Test
    void browseModeSellsOneItemForItsPrice() {
        // Browse mode with 3 items at 10 gold and 25 gold to spend: one purchase leaves 2 listed,
        // 15 for the customer and 10 for the owner.
        stock(0, stack(class_1802.field_8477, 3), 10);
        shop(false).setBrowseMode(true);
        RPGWarehouseMod.getAPI().addCurrency(customer.method_5667(), "gold", 25);
        open(customer);
        game.click(200, 72, 0);
        game.click(NEXT_X, NEXT_Y, 0);
        assertEquals(1, customer.method_31548().method_5438(0).method_7947());
        assertEquals(2, shop(true).getSlotCachedStack(0).method_7947());
        assertEquals(15, balance(customer.method_5667()));
        assertEquals(10, balance(owner.method_5667()));

        // Reopening shows the recorded sale: a single sale at 10 averages 10.00.
        game.key(256);
        open(customer);
        assertTrue(texts(200, 72).containsAll(List.of("Price: 10 gold", "Avg. sale price: 10.00")));
    }

    @Test
    void bundleModeSellsEveryListingForListingZerosPrice() {
        // Only listing 0's price counts. Slot 2's 999 is ignored, and 30 gold buys both stacks.
        stock(0, stack(class_1802.field_8477, 3), 30);
        stock(2, stack(class_1802.field_8279, 2), 999);
        RPGWarehouseMod.getAPI().addCurrency(customer.method_5667(), "gold", 30);
        open(customer);
        assertTrue(texts(0, 0).contains("Bundle Price: 30 gold"));
        game.click(BUY_BUNDLE_X, BUY_BUNDLE_Y, 0);
        game.click(NEXT_X, NEXT_Y, 0);
        assertEquals(3, customer.method_31548().method_5438(0).method_7947());
        assertEquals(2, customer.method_31548().method_5438(1).method_7947());
        assertFalse(shop(true).isSlotActive(0) || shop(true).isSlotActive(2));
        assertEquals(0, balance(customer.method_5667()));
        assertEquals(30, balance(owner.method_5667()));
        // 30 spread over 3 + 2 items gives 6.0 per item, recorded under the diamond id.
        assertEquals(6.0, DatabaseManager.getAveragePrices().get("minecraft:diamond"), 1e-9);
    }

    @Test
    void customerCardsScrollAndTheBrowseSearchFilters() {
        // Eight diamond listings of 1 to 8 items, plus a ninth listing of 9 apples.
        for (int i = 0; i < 8; i++) stock(i, stack(class_1802.field_8477, i + 1), 10);
        stock(8, stack(class_1802.field_8279, 9), 10);
        open(customer);
        assertFalse(texts(0, 0).contains("Stock: 5"));
        // One scroll step moves the bundle cards down a row, so Stock 1 leaves the view while 3
        // and 6 show.
        game.scroll(200, 80, -1);
        assertTrue(texts(0, 0).containsAll(List.of("Stock: 3", "Stock: 6")), "bundle cards scroll a row");
        assertFalse(texts(0, 0).contains("Stock: 1"));

        shop(false).setBrowseMode(true);
        // In browse mode, three more steps bring the last cards, 7 and 9, into view.
        for (int i = 0; i < 3; i++) game.scroll(200, 80, -1);
        assertTrue(texts(0, 0).containsAll(List.of("Stock: 7", "Stock: 9")));
        game.click(200, 52, 0);
        // The inventory key typed into the search field stays in the field.
        game.type("appl");
        game.key(69);
        game.type("e");
        // Key 69 is GLFW's E, so the field ends up holding "apple", which keeps only the apple
        // card.
        List<String> found = texts(0, 0);
        assertTrue(found.contains("Apple") && found.contains("Stock: 9") && !found.contains("Stock: 7"), found.toString());
    }

    @Test
    void aBuyerShortOfMoneyGetsNothingAndAMessage() {
        // 29 gold against a 30 gold bundle: one short.
        stock(0, stack(class_1802.field_8477, 3), 30);
        RPGWarehouseMod.getAPI().addCurrency(customer.method_5667(), "gold", 29);
        open(customer);
        game.click(BUY_BUNDLE_X, BUY_BUNDLE_Y, 0);
        game.click(NEXT_X, NEXT_Y, 0);
        assertTrue(customer.method_31548().method_5438(0).method_7960());
        assertEquals(3, shop(true).getSlotCachedStack(0).method_7947());
        assertEquals(29, balance(customer.method_5667()));
        assertEquals(0, balance(owner.method_5667()));
        assertEquals("Not enough money: this costs 30 gold.", customer.standInClient.standInChat.get(0).getString());
    }

    @Test
    void autoRefillRestocksFromTheWarehouseSkippingLockedSlots() throws Exception {
        UUID id = owner.method_5667();
        // The owner has 2 tabs, and slot 0 of tab 1 is locked.
        sql("INSERT INTO player_data VALUES (?, 2, 'default')", id.toString());
        sql("INSERT INTO locked_slots VALUES (?, 1, 0, 'Auction')", id.toString());
        // Tab 0 holds [apple×1, diamond×1] and tab 1 holds [diamond×9 locked, diamond×4]; the
        // listing starts with 1 diamond.
        DatabaseManager.saveItems(id, 1, List.of(stack(class_1802.field_8477, 9), stack(class_1802.field_8477, 4)));
        DatabaseManager.saveItems(id, 0, List.of(stack(class_1802.field_8279, 1), stack(class_1802.field_8477, 1)));
        stock(0, stack(class_1802.field_8477, 1), 5);
        shop(false).setAutoRefill(true);
        shop(false).setBrowseMode(true);
        RPGWarehouseMod.getAPI().addCurrency(customer.method_5667(), "gold", 100);
        // The owner opens first, so tab 0 is held in an open owner menu for takeRestock to take
        // from.
        open(owner);
        open(customer);
        // The first buy empties the listing and refills it from tab 0 slot 1 with 1 diamond. The
        // second refills from tab 1, skipping the locked 9 and taking the 4.
        for (int expected : new int[] {1, 4}) {
            game.click(200, 72, 0);
            game.click(NEXT_X, NEXT_Y, 0);
            assertEquals(expected, shop(true).getSlotCachedStack(0).method_7947());
        }
        assertTrue(menu(owner, true).field_7761.get(1).method_7677().method_7960(), "taken through the owner's open menu");
        assertEquals(9, DatabaseManager.getItems(id, 1, 54).get(0).method_7947(), "a locked slot stays");
        assertTrue(DatabaseManager.getItems(id, 1, 54).get(1).method_7960());
    }

    @Test
    void switchingTabSavesTheOldTabAndShowsTheNewOneWithItsLocks() throws Exception {
        UUID id = owner.method_5667();
        // Six tabs are unlocked, and tab index 1 is named "Ores" with a locked slot 0.
        sql("INSERT INTO player_data VALUES (?, 6, 'default')", id.toString());
        sql("INSERT INTO tab_names VALUES (?, 1, 'Ores')", id.toString());
        sql("INSERT INTO locked_slots VALUES (?, 1, 0, 'Auction')", id.toString());
        DatabaseManager.saveItems(id, 1, List.of(stack(class_1802.field_8687, 2)));
        owner.method_31548().method_5447(0, stack(class_1802.field_8279, 4));
        open(owner);
        // The tab bar first shows tabs up to Tab 4. The click at its right end brings Tab 5 in,
        // and the one at its left end goes back.
        assertTrue(texts(0, 0).containsAll(List.of("Tab 1", "Ores", "Tab 3", "Tab 4")));
        assertFalse(texts(0, 0).contains("Tab 5"));
        game.click(217, 20, 0);
        assertTrue(texts(0, 0).contains("Tab 5"));
        game.click(63, 20, 0);

        // Shift-click moves the 4 apples into tab 0; the next click selects tab index 1, "Ores".
        game.shiftClick(slotX(100), slotY(100));
        game.click(71 + 36 + 17, 20, 0);
        assertEquals(1, menu(owner, true).activeTab);
        assertEquals(class_1802.field_8687, menu(owner, true).field_7761.get(0).method_7677().method_7909());
        // The switch delivered the new tab's lock keyed "1:0", and tab 0 was saved holding the
        // apples.
        assertEquals("Auction", menu(owner, true).clientLockedSlots.get("1:0"));
        assertEquals(class_1802.field_8279, DatabaseManager.getItems(id, 0, 54).get(0).method_7909());
    }
}

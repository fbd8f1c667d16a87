/*
 * Drives the warehouse under the shop from end to end: each test seeds state through
 * DatabaseManager, the warehouse API or raw SQL, opens the owner's screen, clicks at points from
 * slotX and slotY, then checks the client or server menu, the database, chat or rendered text.
 */
package com.telverel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rpgwarehouse.storage.RPGWarehouseMod;
import com.rpgwarehouse.storage.client.ClientCurrencyCache;
import com.rpgwarehouse.storage.client.WarehouseTheme;
import com.rpgwarehouse.storage.db.DatabaseManager;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

/** The warehouse core under the shop: the owner's grid, locks, balances and theme. */
class WarehouseTest extends ShopFixture {

    @Test
    void theTabLoadsWhatTheDatabaseHoldsAndSavesWhatTheMenuChanges() {
        // Tab 0 gets an empty slot 0 and 5 items in slot 1, so the shift-move below has a free
        // first slot to fill.
        DatabaseManager.saveItems(owner.method_5667(), 0, List.of(class_1799.field_8037, stack(class_1802.field_8477, 5)));
        owner.method_31548().method_5447(0, stack(class_1802.field_8279, 4));
        open(owner);
        assertEquals(5, menu(owner, true).field_7761.get(1).method_7677().method_7947());

        // slotX(100), slotY(100) is inventory index 0 at 67, 234; the database is read at once, so
        // the move must be saved without a close.
        game.shiftClick(slotX(100), slotY(100));
        List<class_1799> saved = DatabaseManager.getItems(owner.method_5667(), 0, 54);
        assertEquals(class_1802.field_8279, saved.get(0).method_7909(), "shift-move fills the first free slot");
        assertEquals(4, saved.get(0).method_7947());

        // Moves the 5 items from slot 1 (85, 54) to slot 20 (103, 90) by pick-up and put-down;
        // reopening after the close shows that the move was stored.
        game.click(slotX(1), slotY(1), 0);
        game.click(slotX(20), slotY(20), 0);
        game.key(256);
        assertTrue(game.screen() == null && owner.field_7512 == null);
        open(owner);
        assertTrue(menu(owner, true).field_7761.get(1).method_7677().method_7960());
        assertEquals(5, menu(owner, true).field_7761.get(20).method_7677().method_7947());
        assertTrue(owner.method_31548().method_5438(0).method_7960());
    }

    @Test
    void aLockedSlotRefusesClicksAndShowsItsReason() throws Exception {
        DatabaseManager.saveItems(owner.method_5667(), 0, List.of(stack(class_1802.field_8477, 5)));
        // Locks slots 0 and 1 the way the shop's other screens would; the client menu then holds
        // the reason under the key 0:0.
        sql("INSERT INTO locked_slots VALUES (?, 0, 0, 'Auction'), (?, 0, 1, 'Auction')", owner.method_5667().toString(), owner.method_5667().toString());
        owner.method_31548().method_5447(0, stack(class_1802.field_8279, 4));
        open(owner);
        assertEquals("Auction", menu(owner, true).clientLockedSlots.get("0:0"));

        game.click(slotX(0), slotY(0), 0);
        assertTrue(menu(owner, false).method_34255().method_7960(), "nothing taken");
        // Picks up the 4 inventory items and tries to drop them on the locked empty slot 1, so the
        // server must keep them carried.
        game.click(slotX(100), slotY(100), 0);
        game.click(slotX(1), slotY(1), 0);
        assertTrue(menu(owner, false).warehouseContainer.method_5438(1).method_7960(), "nothing put");
        assertEquals(4, menu(owner, false).method_34255().method_7947());

        assertTrue(texts(slotX(0), slotY(0)).contains("Listed: Auction"));
        game.click(slotX(0), slotY(0), 1);
        game.click(cardX(0, false), cardY(0), 0);
        assertEquals("Right-click an item to list first.", owner.standInClient.standInChat.get(0).getString());
    }

    @Test
    void balancesReachTheSideTabAndAreResentOnlyWhenTheTotalChanges() throws Exception {
        // Inventory slot 3 gets 2 items that the tab counts as 18, and the slot 4 item added later
        // counts as 1, so the total goes from 1,518 to 1,519.
        RPGWarehouseMod.getAPI().addCurrency(owner.method_5667(), "gold", 1500);
        owner.method_31548().method_5447(3, stack(class_1802.field_8695, 2));
        open(owner);
        ClientCurrencyCache.Entry gold = ClientCurrencyCache.getBalances().get("gold");
        assertEquals("minecraft:gold_nugget", gold.iconItem);
        assertEquals(1500, gold.warehouse);
        assertEquals(18, gold.inventory);
        assertTrue(texts(0, 0).containsAll(List.of("GOLD", "1.5k")));
        assertTrue(texts(10, 50).containsAll(List.of("Warehouse: 1,500", "Inventory: 18", "Total: 1,518")));

        // After the cache is cleared, a tick with no change must leave it empty, because only a
        // changed total is sent again.
        ClientCurrencyCache.set(Map.of());
        game.tick();
        assertTrue(ClientCurrencyCache.getBalances().isEmpty(), "unchanged totals are not resent");
        owner.method_31548().method_5447(4, stack(class_1802.field_8397, 1));
        game.tick();
        assertEquals(1519, ClientCurrencyCache.getBalances().get("gold").total());
    }

    @Test
    void aTakeLargerThanTheBalanceIsRefusedAndChangesNothing() {
        RPGWarehouseMod.WarehouseAPI api = RPGWarehouseMod.getAPI();
        // A take fails both with no balance row and when it exceeds the balance, while a take of
        // exactly the balance leaves 0.
        assertFalse(api.takeCurrency(owner.method_5667(), "gold", 1), "no balance row");
        api.addCurrency(owner.method_5667(), "gold", 10);
        assertFalse(api.takeCurrency(owner.method_5667(), "gold", 11));
        assertEquals(10, api.countCurrency(owner.method_5667(), "gold"));
        assertTrue(api.takeCurrency(owner.method_5667(), "gold", 10));
        assertEquals(0, api.countCurrency(owner.method_5667(), "gold"));
    }

    @Test
    void theSyncedThemeNameSelectsTheTheme() throws Exception {
        // Only the owner has a stored theme row, so opening for the customer afterwards must
        // switch back to the default theme.
        sql("INSERT INTO player_data VALUES (?, 1, 'dark')", owner.method_5667().toString());
        open(owner);
        assertSame(WarehouseTheme.DARK, WarehouseTheme.activeTheme);
        open(customer);
        assertSame(WarehouseTheme.DEFAULT, WarehouseTheme.activeTheme);
    }
}

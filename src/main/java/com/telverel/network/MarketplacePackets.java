/*
 * Carries the shop's client–server traffic. Server receivers list, unlist, buy, toggle auto refill
 * and change tabs, and a client receiver copies warehouse tab state into the open shop menu. Each
 * server receiver reads its fields first and then queues the work. Every queued task except the
 * tab change starts by resolving the sender's open shop menu at the packet's position through
 * shopMenu and blockEntity, so a packet for a shop the player does not have open does nothing. A
 * purchase charges the buyer before any goods move, then pays the owner, records sale prices,
 * hands out stacks and shrinks, refills or clears each sold listing.
 */
package com.telverel.network;

import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.inventory.MarketplaceShopMenu;
import com.rpgwarehouse.storage.RPGWarehouseMod;
import com.rpgwarehouse.storage.config.ModConfig;
import com.rpgwarehouse.storage.db.DatabaseManager;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class MarketplacePackets {

    /**
     * Both sides use these channel ids, and each sender and its receiver must agree on the id and
     * on the order of the fields.
     */
    public static final class_2960 SET_SHOP_LISTING = new class_2960("telverel", "set_shop_listing");
    public static final class_2960 REMOVE_SHOP_LISTING = new class_2960("telverel", "remove_shop_listing");
    public static final class_2960 CUSTOMER_BUY = new class_2960("telverel", "customer_buy");
    public static final class_2960 TOGGLE_AUTO_REFILL = new class_2960("telverel", "toggle_auto_refill");
    public static final class_2960 CHANGE_MARKETPLACE_TAB = new class_2960("telverel", "change_marketplace_tab");
    public static final class_2960 UPDATE_MARKETPLACE_WAREHOUSE = new class_2960("telverel", "update_marketplace_warehouse");

    public static void registerServerReceivers() {
        // No position is sent or checked, so whichever shop menu the sender has open gets the tab
        // change.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CHANGE_MARKETPLACE_TAB, (buf, context) -> {
            // Fields are read here, before queueing, because the queued task runs later on the
            // game thread.
            int tab = buf.readInt();
            context.queue(() -> {
                if (context.getPlayer().field_7512 instanceof MarketplaceShopMenu menu) {
                    menu.changeTabOnServer(tab);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, TOGGLE_AUTO_REFILL, (buf, context) -> {
            class_2338 pos = buf.method_10811();
            boolean flag = buf.readBoolean();
            context.queue(() -> {
                MarketplaceShopMenu menu = shopMenu(context.getPlayer(), pos);
                MarketplaceShopBlockEntity be = blockEntity(menu);
                // Ignored unless the sender has this shop open as its owner. The flag is stored as
                // sent rather than flipped, so a repeated packet changes nothing.
                if (be != null && menu.isOwner) be.setAutoRefill(flag);
            });
        });

        // Read order is the screen's write order: pos, shop slot, tab, slot, price, currency, flag.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, SET_SHOP_LISTING, (buf, context) -> {
            class_2338 pos = buf.method_10811();
            int shopSlot = buf.readInt();
            int tab = buf.readInt();
            int slot = buf.readInt();
            long price = buf.readLong();
            String currency = buf.method_19772();
            boolean fromInventory = buf.readBoolean();
            context.queue(() -> setListing(context.getPlayer(), pos, shopSlot, tab, slot, price, currency, fromInventory));
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, REMOVE_SHOP_LISTING, (buf, context) -> {
            class_2338 pos = buf.method_10811();
            int slot = buf.readInt();
            context.queue(() -> {
                class_1657 player = context.getPlayer();
                MarketplaceShopMenu menu = shopMenu(player, pos);
                MarketplaceShopBlockEntity be = blockEntity(menu);
                // An owner may only unlist an active slot.
                if (be == null || !menu.isOwner || !be.isSlotActive(slot)) return;
                // The listed stack is read and copied before clearListing, so it can still be
                // handed back after the slot is cleared. An empty copy gives the player nothing.
                class_1799 stack = be.getSlotCachedStack(slot).method_7972();
                be.clearListing(slot);
                if (!stack.method_7960()) player.method_31548().method_7398(stack);
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, CUSTOMER_BUY, (buf, context) -> {
            class_2338 pos = buf.method_10811();
            // Only the position and slot are sent; price, currency and mode all come from the
            // server's block entity.
            int slot = buf.readInt();
            context.queue(() -> buy(context.getPlayer(), pos, slot));
        });
    }

    public static void registerClientReceivers() {
        // Reads exactly what sendUpdateMarketplaceWarehouse writes. An empty name comes back as
        // null, and each locked slot is keyed as "activeTab:slot", so slot 0 on tab 1 becomes
        // "1:0".
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, UPDATE_MARKETPLACE_WAREHOUSE, (buf, context) -> {
            int unlockedTabs = buf.readInt();
            int activeTab = buf.readInt();
            // Fixed at 64 entries on both sides, and the menu's tabNames must hold at least 64
            // entries for the arraycopy below.
            String[] names = new String[64];
            for (int i = 0; i < 64; i++) {
                String name = buf.method_19772();
                names[i] = name.isEmpty() ? null : name;
            }
            Map<String, String> locked = new HashMap<>();
            int count = buf.readInt();
            for (int i = 0; i < count; i++) {
                int slot = buf.readInt();
                locked.put(activeTab + ":" + slot, buf.method_19772());
            }
            context.queue(() -> {
                if (context.getPlayer().field_7512 instanceof MarketplaceShopMenu menu) {
                    menu.unlockedTabs = unlockedTabs;
                    menu.activeTab = activeTab;
                    System.arraycopy(names, 0, menu.tabNames, 0, 64);
                    // The whole locked map is replaced, so locks from the tab shown before do not
                    // linger.
                    menu.clientLockedSlots.clear();
                    menu.clientLockedSlots.putAll(locked);
                }
            });
        });
    }

    /**
     * Tab count, active tab, the 64 tab names, then the active tab's locked slots (count, then slot
     * and reason).
     */
    public static void sendUpdateMarketplaceWarehouse(class_3222 player, MarketplaceShopMenu menu) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeInt(menu.unlockedTabs);
        buf.writeInt(menu.activeTab);
        // A null name or reason goes out as an empty string. The receiver turns an empty name back
        // into null but keeps an empty reason as it is.
        for (int i = 0; i < 64; i++) {
            buf.method_10814(menu.tabNames[i] != null ? menu.tabNames[i] : "");
        }
        // Only the active tab's locks are sent, and the client keys them under the tab it is told
        // is active.
        Map<Integer, String> locked = DatabaseManager.getLockedSlots(menu.ownerUuid, menu.activeTab);
        buf.writeInt(locked.size());
        for (Map.Entry<Integer, String> entry : locked.entrySet()) {
            buf.writeInt(entry.getKey());
            buf.method_10814(entry.getValue() != null ? entry.getValue() : "");
        }
        NetworkManager.sendToPlayer(player, UPDATE_MARKETPLACE_WAREHOUSE, buf);
    }

    /**
     * The sender's open shop menu at pos, or null.
     */
    private static MarketplaceShopMenu shopMenu(class_1657 player, class_2338 pos) {
        // Requires both the menu type and the same position, so a packet naming another shop
        // resolves to null.
        if (player.field_7512 instanceof MarketplaceShopMenu menu && menu.shopPos.equals(pos)) return menu;
        return null;
    }

    private static MarketplaceShopBlockEntity blockEntity(MarketplaceShopMenu menu) {
        // Accepts null, so callers can pass shopMenu's result straight in and test a single value.
        return menu == null ? null : menu.shopBlockEntity;
    }

    private static void setListing(class_1657 player, class_2338 pos, int shopSlot, int tab, int slot, long price,
            String currency, boolean fromInventory) {
        MarketplaceShopMenu menu = shopMenu(player, pos);
        MarketplaceShopBlockEntity be = blockEntity(menu);
        // Checks in order: the sender owns the open shop; shopSlot lies in 0 to
        // maxMarketplaceListingsPerShop - 1 and is not already listed; the price is positive; the
        // tab is the one the menu shows. Any failure returns before an item moves.
        if (be == null || !menu.isOwner) return;
        if (shopSlot < 0 || shopSlot >= menu.maxMarketplaceListingsPerShop || be.isSlotActive(shopSlot)) return;
        if (price <= 0 || tab != menu.activeTab) return;
        class_1799 stack;
        if (fromInventory) {
            class_1661 inventory = player.method_31548();
            // Only player inventory indexes 0 to 35 are accepted, and an empty slot lists nothing.
            if (slot < 0 || slot >= 36 || inventory.method_5438(slot).method_7960()) return;
            stack = inventory.method_5438(slot).method_7972();
            // The source slot is emptied before setListing, so afterwards the item exists only in
            // the listing.
            inventory.method_5447(slot, class_1799.field_8037);
        } else {
            // For a warehouse source, the slot must be below totalWarehouseSlots and must not be
            // locked in the database for this tab.
            if (slot < 0 || slot >= menu.totalWarehouseSlots || DatabaseManager.isSlotLocked(menu.ownerUuid, tab, slot)) return;
            if (menu.warehouseContainer.method_5438(slot).method_7960()) return;
            stack = menu.warehouseContainer.method_5438(slot).method_7972();
            // Goes through the menu's container, so the tab is saved.
            menu.warehouseContainer.method_5447(slot, class_1799.field_8037);
        }
        be.setListing(shopSlot, stack, price, currency);
    }

    /**
     * Browse mode sells one item of the chosen listing; bundle mode sells every active listing for
     * listing 0's price.
     */
    private static void buy(class_1657 buyer, class_2338 pos, int slot) {
        MarketplaceShopBlockEntity be = blockEntity(shopMenu(buyer, pos));
        if (be == null) return;
        boolean browse = be.isBrowseMode();
        // In browse mode the clicked slot sets the price. In bundle mode the price always comes
        // from slot 0, so a bundle sale needs listing 0 to be active.
        int priceSlot = browse ? slot : 0;
        if (!be.isSlotActive(priceSlot)) return;
        // Browse mode also refuses an active slot whose stack is empty.
        if (browse && be.getSlotCachedStack(slot).method_7960()) return;
        long price = be.getSlotPrice(priceSlot);
        String currency = be.getSlotCurrency(priceSlot);

        List<Integer> slots = new ArrayList<>();
        if (browse) {
            slots.add(slot);
        } else {
            // Bundle mode collects every active slot below SLOTS and skips the inactive ones;
            // slots 0 and 2 active gives [0, 2].
            for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) slots.add(i);
        }

        // Payment comes first. If the buyer cannot pay, only the message is sent, and no listing,
        // stack or balance changes.
        if (!RPGWarehouseMod.getAPI().takeCurrency(buyer.method_5667(), currency, price)) {
            buyer.method_43496(class_2561.method_43469("telverel.message.insufficient_funds", price, currency));
            return;
        }
        UUID owner = be.getOwnerUuid();
        // The owner is credited the full price when an owner uuid is set.
        if (owner != null) RPGWarehouseMod.getAPI().addCurrency(owner, currency, price);

        List<class_1799> sold = new ArrayList<>();
        for (int i : slots) {
            class_1799 stack = be.getSlotCachedStack(i).method_7972();
            // Browse mode hands out a single item from the listed stack; bundle mode hands out
            // each whole stack.
            if (browse) stack.method_7939(1);
            sold.add(stack);
        }

        if (browse) {
            // A browse sale records the full price against its one item id.
            DatabaseManager.recordSale(itemId(sold.get(0)), price);
        } else {
            // A bundle sale spreads the price over the total item count and records that per-item
            // price once for each distinct id. A price of 30 over stacks of 3 and 2 records 30 / 5
            // = 6.0 for each of the two ids. If every stack is empty, ids stays empty and no
            // division runs.
            int total = 0;
            Set<String> ids = new LinkedHashSet<>();
            for (class_1799 stack : sold) {
                if (stack.method_7960()) continue;
                total += stack.method_7947();
                ids.add(itemId(stack));
            }
            for (String id : ids) DatabaseManager.recordSale(id, (double) price / total);
        }

        for (class_1799 stack : sold) {
            // The buyer receives a copy of each non-empty sold stack.
            if (!stack.method_7960()) buyer.method_31548().method_7398(stack.method_7972());
        }

        // Listings are updated only after the goods are handed out. A browse sale from a stack of
        // 3 leaves 2 listed. The last item, or any bundle slot, is refilled when auto refill is on
        // and an owner is known, and is cleared otherwise. A refill keeps the slot's old price and
        // currency.
        for (int i : slots) {
            class_1799 listed = be.getSlotCachedStack(i);
            if (browse && listed.method_7947() > 1) {
                class_1799 rest = listed.method_7972();
                rest.method_7934(1);
                be.setSlotStack(i, rest);
                continue;
            }
            class_1799 next = be.isAutoRefill() && owner != null && !listed.method_7960()
                    ? takeRestock(buyer.method_37908(), owner, listed) : class_1799.field_8037;
            if (next.method_7960()) {
                be.clearListing(i);
            } else {
                be.setListing(i, next, be.getSlotPrice(i), be.getSlotCurrency(i));
            }
        }
    }

    private static String itemId(class_1799 stack) {
        // The item's registry id as a string, such as "minecraft:diamond", used as the key for
        // sale history.
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * Takes the first unlocked warehouse stack of the same item and tags from the owner's tabs. A
     * tab the owner has open in a shop menu is taken through that menu's container.
     */
    private static class_1799 takeRestock(class_1937 level, UUID owner, class_1799 like) {
        MarketplaceShopMenu open = null;
        // The owner's menu is used only when the owner is in this level with a shop menu open as
        // its owner.
        if (level.method_18470(owner) instanceof class_3222 sp && sp.field_7512 instanceof MarketplaceShopMenu m && m.isOwner) {
            open = m;
        }
        // Slots per tab: 9 columns and 6 rows give 54.
        int size = ModConfig.get().columns * ModConfig.get().rows;
        int tabs = DatabaseManager.getUnlockedTabs(owner);
        for (int tab = 0; tab < tabs; tab++) {
            // The tab the owner is viewing is read from and written to the menu's container
            // instead of the database, so the removal lands in what the owner has open.
            boolean viaMenu = open != null && open.activeTab == tab;
            List<class_1799> items = viaMenu ? new ArrayList<>() : new ArrayList<>(DatabaseManager.getItems(owner, tab, size));
            if (viaMenu) {
                for (int i = 0; i < size; i++) items.add(open.warehouseContainer.method_5438(i));
            }
            for (int i = 0; i < size; i++) {
                class_1799 stack = items.get(i);
                // The search runs from tab 0 upward and slot 0 upward, skips locked slots and
                // takes the whole first matching stack. With tab 0 holding [apple×1, diamond×1]
                // and tab 1 holding [diamond×9 locked, diamond×4], a diamond listing gets
                // diamond×1 first and then diamond×4.
                if (!stack.method_7960() && class_1799.method_31577(stack, like)
                        && !DatabaseManager.isSlotLocked(owner, tab, i)) {
                    class_1799 taken = stack.method_7972();
                    if (viaMenu) {
                        open.warehouseContainer.method_5447(i, class_1799.field_8037);
                    } else {
                        items.set(i, class_1799.field_8037);
                        // A tab read from the database is saved back whole, with only slot i
                        // cleared.
                        DatabaseManager.saveItems(owner, tab, items);
                    }
                    return taken;
                }
            }
        }
        // When nothing matches, the empty stack makes buy clear the listing.
        return class_1799.field_8037;
    }
}

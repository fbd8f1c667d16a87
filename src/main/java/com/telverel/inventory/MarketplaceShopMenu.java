/*
 * Provides the container menu opened on a marketplace shop block. Owners get a tabbed warehouse
 * grid backed by a database, plus their own inventory; other players get only their inventory. The
 * constructors resolve the shop block entity at the given position, decide ownership and, on the
 * server, load tab names and the active tab's items before the slots are laid out. While the menu
 * is open, the server resends warehouse tab state and currency balances whenever they change.
 * Edits are written back for the active tab on every container change and on close. Switching tabs
 * saves the old tab before loading the new one.
 */
package com.telverel.inventory;

import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.network.MarketplacePackets;
import com.telverel.registry.MarketplaceRegistry;
import com.rpgwarehouse.storage.RPGWarehouseMod;
import com.rpgwarehouse.storage.config.ModConfig;
import com.rpgwarehouse.storage.db.DatabaseManager;
import com.rpgwarehouse.storage.network.ModPackets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

public class MarketplaceShopMenu extends class_1703 {

    public final class_1661 playerInventory;
    public final class_2338 shopPos;
    public UUID ownerUuid;
    public String ownerName = "";
    public String shopName = "";
    public final boolean isOwner;
    public final int columns;
    public final int rows;
    public final int totalWarehouseSlots;
    public final int maxMarketplaceListingsPerShop;

    public final class_1277 warehouseContainer;
    public final class_2371<class_1799> clientWarehouseItems;

    public int activeTab = 0;
    public int unlockedTabs = 1;
    public final String[] tabNames = new String[64];
    public final Map<String, String> clientLockedSlots = new HashMap<>();
    public MarketplaceShopBlockEntity shopBlockEntity;

    public MarketplaceShopMenu(int containerId, class_1661 playerInventory,
            class_2540 extraData) {
        // Reads the position and then columns, rows and the listing limit, in that order; the
        // sender must write them in the same order.
        this(containerId, playerInventory, extraData.method_10811(), extraData.readInt(), extraData.readInt(),
                extraData.readInt());
    }

    public MarketplaceShopMenu(int containerId, class_1661 playerInventory, class_2338 shopPos) {
        // The server-side constructor takes the grid size and listing limit from the live config.
        this(containerId, playerInventory, shopPos, ModConfig.get().columns, ModConfig.get().rows,
                ModConfig.get().maxMarketplaceListingsPerShop);
    }

    public MarketplaceShopMenu(int containerId, class_1661 playerInventory, class_2338 shopPos,
            int columns, int rows, int maxMarketplaceListingsPerShop) {
        super(MarketplaceRegistry.SHOP_MENU.get(), containerId);
        this.playerInventory = playerInventory;
        this.shopPos = shopPos;
        this.columns = columns;
        this.rows = rows;
        this.maxMarketplaceListingsPerShop = maxMarketplaceListingsPerShop;
        this.totalWarehouseSlots = columns * rows;

        // When no shop block entity is at the position, the opening player is used as owner, which
        // also makes isOwner true.
        if (playerInventory.field_7546.method_37908().method_8321(shopPos) instanceof MarketplaceShopBlockEntity be) {
            this.shopBlockEntity = be;
            this.ownerUuid = be.getOwnerUuid();
            this.ownerName = be.getOwnerName();
            this.shopName = be.getShopName();
        } else {
            this.ownerUuid = playerInventory.field_7546.method_5667();
        }

        // Ownership is fixed here for the menu's lifetime; it decides which slots exist and
        // whether saves and syncs happen.
        this.isOwner = playerInventory.field_7546.method_5667().equals(this.ownerUuid);

        // Every change to the warehouse container writes the whole active tab back, but only on
        // the server and only for the owner.
        this.warehouseContainer = new class_1277(totalWarehouseSlots) {
            @Override
            public void method_5431() {
                super.method_5431();
                if (!playerInventory.field_7546.method_37908().field_9236 && isOwner) {
                    saveActiveTabToDatabase();
                }
            }
        };
        // Sized like the warehouse and filled with empty stacks.
        this.clientWarehouseItems = class_2371.method_10213(totalWarehouseSlots, class_1799.field_8037);

        // The config, theme and warehouse data are sent or loaded only on the server; the client
        // instance gets them through packets.
        if (!playerInventory.field_7546.method_37908().field_9236) {
            ModPackets.sendConfigSync((class_3222) playerInventory.field_7546);
            String theme = DatabaseManager.getPlayerTheme(playerInventory.field_7546.method_5667());
            ModPackets.sendSyncTheme((class_3222) playerInventory.field_7546, theme);

            if (this.isOwner) {
                // Load dynamic data from the owner's warehouse
                this.unlockedTabs = DatabaseManager.getUnlockedTabs(this.ownerUuid);
                // Unnamed tabs get one-based defaults, so index 0 becomes "Tab 1".
                for (int i = 0; i < 64; i++) {
                    String name = DatabaseManager.getTabName(this.ownerUuid, i);
                    this.tabNames[i] = name != null ? name : "Tab " + (i + 1);
                }

                // Expects the database to return at least totalWarehouseSlots stacks, because each
                // index is read directly.
                var items = DatabaseManager.getItems(this.ownerUuid, this.activeTab, totalWarehouseSlots);
                for (int i = 0; i < totalWarehouseSlots; i++) {
                    this.warehouseContainer.method_5447(i, items.get(i));
                }
            }
        }

        setupSlots();
    }

    /**
     * Menu slot indices follow the order in which slots are added here. For owners, 0..total-1 are
     * warehouse slots, the next 27 are the main inventory (player indices 9..35) and the last 9
     * are the hotbar. For viewers, 0..26 are the main inventory and 27..35 the hotbar.
     */
    private void setupSlots() {
        if (isOwner) {
            // Owner Warehouse: Dynamic Columns and Rows
            for (int r = 0; r < rows; ++r) {
                for (int c = 0; c < columns; ++c) {
                    this.method_7621(new MarketplaceWarehouseSlot(this, warehouseContainer, c + r * columns,
                            8 + c * 18, 18 + r * 18));
                }
            }

            // With 6 rows the inventory starts at y = 18 + 108 + 14 = 140, and the hotbar sits 58
            // pixels lower at 198.
            int playerInvY = 18 + (rows * 18) + 14; // 14px extra spacing

            for (int r = 0; r < 3; ++r) {
                for (int c = 0; c < 9; ++c) {
                    this.method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, playerInvY + r * 18));
                }
            }

            for (int c = 0; c < 9; ++c) {
                this.method_7621(new class_1735(playerInventory, c, 8 + c * 18, playerInvY + 58));
            }
        } else {
            // Viewer view: No warehouse slots, just player inventory

            int startY = 130;
            for (int r = 0; r < 3; ++r) {
                for (int c = 0; c < 9; ++c) {
                    this.method_7621(new class_1735(playerInventory, c + r * 9 + 9, 39 + c * 18, startY + r * 18));
                }
            }
            for (int c = 0; c < 9; ++c) {
                this.method_7621(new class_1735(playerInventory, c, 39 + c * 18, startY + 58));
            }
        }
    }

    /**
     * Validity depends only on the block at shopPos still being the shop block.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        // In a marketplace, shop should always be accessible as long as the block
        // exists
        return player.method_37908().method_8320(shopPos)
                .method_27852(MarketplaceRegistry.SHOP_BLOCK.get());
    }

    /**
     * firstSync and the -1 values force the first broadcast to send everything. The name snapshot
     * starts as nulls, so any real name differs from it.
     */
    private boolean firstSync = true;
    private int lastSyncedUnlockedTabs = -1;
    private int lastSyncedActiveTab = -1;
    private final String[] lastSyncedTabNames = new String[64];

    /**
     * Runs only for a server player who owns the shop. Tab state is resent only when the tab
     * count, the active tab or any tab name differs from the last snapshot. Balances are resent
     * when their combined hash changes.
     */
    @Override
    public void method_7623() {
        super.method_7623();
        if (playerInventory.field_7546 instanceof class_3222 sp) {
            if (isOwner) {
                boolean needsSync = firstSync || lastSyncedUnlockedTabs != unlockedTabs
                        || lastSyncedActiveTab != activeTab;
                if (!needsSync) {
                    for (int i = 0; i < 64; i++) {
                        // Objects.equals is used because snapshot entries can be null.
                        if (!Objects.equals(lastSyncedTabNames[i], tabNames[i])) {
                            needsSync = true;
                            break;
                        }
                    }
                }

                if (needsSync) {
                    MarketplacePackets.sendUpdateMarketplaceWarehouse(sp, this);
                    firstSync = false;
                    lastSyncedUnlockedTabs = unlockedTabs;
                    lastSyncedActiveTab = activeTab;
                    // The names are copied into the snapshot; keeping a reference instead would
                    // make later renames look already synced.
                    System.arraycopy(tabNames, 0, lastSyncedTabNames, 0, 64);
                }

                long currentHash = calculateBalancesHash(sp);
                if (currentHash != lastBalancesHash) {
                    ModPackets.sendCurrencyBalances(sp);
                    lastBalancesHash = currentHash;
                }
            }
        }
    }

    @Override
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // Only warehouse slot ids are checked, so negative ids, such as clicks outside the window,
        // and inventory slots go straight to the default handling.
        if (isOwner && slotId >= 0 && slotId < totalWarehouseSlots) {
            if (DatabaseManager.isSlotLocked(ownerUuid, activeTab, slotId)) {
                return;
            }
        }
        super.method_7593(slotId, button, clickType, player);
    }

    /**
     * Starts at -1 so that the first broadcast almost surely differs and sends the balances.
     */
    private long lastBalancesHash = -1;

    /**
     * For each currency group, adds the warehouse count to the value held in the player's
     * inventory. The inventory value is the stack count × the value of the first denomination
     * whose item id matches. Totals are folded as hash × 31 + total: totals 10 then 5 give (0 × 31
     * + 10) × 31 + 5 = 315. The result only serves to detect changes.
     */
    private long calculateBalancesHash(class_3222 player) {
        long hash = 0;
        for (String group : ModConfig.get().currencyGroups.keySet()) {
            long wh = RPGWarehouseMod.getAPI().countCurrency(player.method_5667(), group);
            long inv = 0;
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (!stack.method_7960()) {
                    String itemId = class_7923.field_41178.method_10221(stack.method_7909())
                            .toString();
                    for (ModConfig.CurrencyDenomination denom : ModConfig.get().currencyGroups.get(group).denominations) {
                        if (denom.item.equals(itemId)) {
                            inv += stack.method_7947() * denom.value;
                            break;
                        }
                    }
                }
            }
            long total = wh + inv;
            hash = hash * 31 + total;
        }
        return hash;
    }

    /**
     * Shift-click moves the whole stack between the two areas: warehouse to inventory and back for
     * owners, main inventory to hotbar and back for viewers. Returning empty when nothing moved
     * stops the caller from repeating the move.
     */
    @Override
    @NotNull
    public class_1799 method_7601(class_1657 player,
            int slotIndex) {
        class_1799 itemstack = class_1799.field_8037;
        class_1735 slot = this.field_7761.get(slotIndex);
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            // The copy keeps the original count so that the change can be measured after the move.
            itemstack = slotStack.method_7972();
            if (isOwner) {
                if (slotIndex < totalWarehouseSlots) {
                    // The true flag fills the inventory range from its end, so the hotbar is tried
                    // before the main rows.
                    if (!this.method_7616(slotStack, totalWarehouseSlots, totalWarehouseSlots + 36, true)) {
                        return class_1799.field_8037;
                    }
                } else if (slotIndex >= totalWarehouseSlots && slotIndex < totalWarehouseSlots + 36) {
                    if (!this.method_7616(slotStack, 0, totalWarehouseSlots, false)) {
                        return class_1799.field_8037;
                    }
                }
            } else {
                // Viewer shifting
                if (slotIndex < 27) {
                    if (!this.method_7616(slotStack, 27, 36, true)) {
                        return class_1799.field_8037;
                    }
                } else {
                    if (!this.method_7616(slotStack, 0, 27, false)) {
                        return class_1799.field_8037;
                    }
                }
            }

            // An emptied slot is set to empty explicitly; otherwise the slot is only marked
            // changed, which for warehouse slots triggers a database save.
            if (slotStack.method_7960()) {
                slot.method_48931(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            // If the count did not change, nothing could move, and returning empty ends the
            // shift-click.
            if (slotStack.method_7947() == itemstack.method_7947()) {
                return class_1799.field_8037;
            }
            slot.method_7667(player, slotStack);
        }
        return itemstack;
    }

    /**
     * Collects every warehouse slot and stores the list under the owner and the active tab.
     * Callers must save before changing activeTab, or the items would be stored under the new tab.
     */
    public void saveActiveTabToDatabase() {
        if (playerInventory.field_7546.method_37908().field_9236)
            return;
        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < totalWarehouseSlots; i++) {
            items.add(warehouseContainer.method_5438(i));
        }
        DatabaseManager.saveItems(ownerUuid, activeTab, items);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Closing the menu writes the active tab once more, so the last edits are kept.
        if (!player.method_37908().field_9236 && isOwner) {
            saveActiveTabToDatabase();
        }
    }

    /**
     * Ignores the client, non-owners and tabs outside 0..unlockedTabs-1. With 3 unlocked tabs only
     * 0, 1 and 2 are accepted.
     */
    public void changeTabOnServer(int newTab) {
        if (playerInventory.field_7546.method_37908().field_9236)
            return;
        if (!isOwner || newTab < 0 || newTab >= unlockedTabs)
            return;

        // Saving while activeTab still names the old tab keeps its edits from being lost or
        // written over the new tab.
        saveActiveTabToDatabase();
        this.activeTab = newTab;

        var items = DatabaseManager.getItems(ownerUuid, activeTab, totalWarehouseSlots);
        for (int i = 0; i < totalWarehouseSlots; i++) {
            this.warehouseContainer.method_5447(i, items.get(i));
        }
    }

    /**
     * Checks the database lock for this slot on the current active tab at each place or take
     * attempt, so a lock set while the menu is open applies at once. A null owner skips the check.
     */
    public static class MarketplaceWarehouseSlot extends class_1735 {
        private final MarketplaceShopMenu menu;
        private final int slotIndex;

        public MarketplaceWarehouseSlot(MarketplaceShopMenu menu, class_1263 container, int index,
                int x, int y) {
            super(container, index, x, y);
            this.menu = menu;
            this.slotIndex = index;
        }

        @Override
        public boolean method_7680(@NotNull class_1799 stack) {
            if (menu.ownerUuid != null
                    && DatabaseManager.isSlotLocked(menu.ownerUuid, menu.activeTab,
                            slotIndex)) {
                return false;
            }
            return super.method_7680(stack);
        }

        @Override
        public boolean method_7674(class_1657 player) {
            if (menu.ownerUuid != null
                    && DatabaseManager.isSlotLocked(menu.ownerUuid, menu.activeTab,
                            slotIndex)) {
                return false;
            }
            return super.method_7674(player);
        }
    }

    /**
     * Refuses both placing and taking, whatever the stack or player.
     */
    public static class ReadOnlySlot extends class_1735 {
        public ReadOnlySlot(class_1263 container, int pSlot, int pX, int pY) {
            super(container, pSlot, pX, pY);
        }

        @Override
        public boolean method_7680(@NotNull class_1799 stack) {
            return false;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false;
        }
    }
}

/*
 * Draws and drives a shop block's container screen in two layouts, chosen by field_2797.isOwner.
 * Owners see warehouse tabs and slots with the player inventory on the left, a paged panel of four
 * listing cards on the right, and a currency side tab. Customers see a grid of two-wide listing
 * cards in browse or bundle mode. Listing runs from a right-click selection through price overlay
 * 1 and confirm overlay 2 to a SET_SHOP_LISTING packet, and buying runs through overlay 3 to
 * CUSTOMER_BUY. Draw, tooltip, click and scroll code each recompute the same card geometry from
 * shared fields (activeOverlay, the selections, page and scroll indices), so a layout change must
 * be made in all of them.
 */
package com.telverel.client;

import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.inventory.MarketplaceShopMenu;
import com.telverel.network.MarketplacePackets;
import com.rpgwarehouse.storage.client.ClientAveragePriceCache;
import com.rpgwarehouse.storage.client.ClientCurrencyCache;
import com.rpgwarehouse.storage.client.WarehouseTheme;
import com.rpgwarehouse.storage.config.ModConfig;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

/**
 * Holds only client-side view state; listings, prices and lock data are read from field_2797 and
 * its block entity on every frame, and every change a player makes is sent to the server as a
 * packet.
 */
public class MarketplaceShopScreen extends class_465<MarketplaceShopMenu> {

    /**
     * Kept so method_2388 can draw the name of the player inventory above its rows in the owner
     * layout; nothing else reads it.
     */
    private final class_1661 playerInventory;
    /**
     * Holding area for the menu's slot list while an overlay is drawn; method_25394 fills it and
     * empties it within the same call, so it is empty between frames.
     */
    private final List<class_1735> tempSlots = new ArrayList<>();

    /**
     * Any value other than 0 stops the tooltip code, the slot highlight from super and the slot
     * clicks, and sends clicks and keys to the overlay instead. Moves are 0 to 1 in
     * openListingSetup, 1 to 2 in openConfirmListing, 0 to 3 in openConfirmPurchase, and any state
     * back to 0 in cancelOverlay.
     */
    private int activeOverlay = 0; // 0=none, 1=setprice, 2=confirm_listing, 3=confirm_purchase
    /**
     * Listing index the open overlay acts on, or -1 for none. In bundle mode a purchase always
     * stores 0 here, since the whole bundle is bought through slot 0.
     */
    private int selectedShopSlot = -1;
    /**
     * Set by a right-click on a warehouse or player inventory slot in the owner layout.
     * cancelOverlay leaves it set, so the highlight stays and the next listing can reuse it; only
     * a sent listing clears it.
     */
    private class_1735 selectedWarehouseSlot = null;

    /**
     * Rebuilt on every method_25426 call, with its text copied over from the previous field.
     */
    private class_342 priceInput;

    /**
     * Null for customers, because method_25426 only builds the owner buttons; method_25394 checks
     * for null before touching them.
     */
    private class_4185 btnAutoRefillToggle;
    /**
     * Zero-based page of four owner listing cards. It runs from 0 to maxPages - 1, where maxPages
     * is (maxMarketplaceListingsPerShop - 1) / 4 + 1; with 10 listings that is 9 / 4 + 1 = 3
     * pages.
     */
    private int ownerPage = 0;
    private class_4185 btnPrevPage;
    private class_4185 btnNextPage;

    /**
     * Customer browse-mode filter. It is built for every screen but shown only when more than
     * eight listings are active.
     */
    private class_342 browseSearchField;
    /**
     * Both scroll indices count rows of two cards, not cards, and each mode keeps its own. The
     * customer draw code pulls them back within range whenever the listing count shrinks.
     */
    private int browseScrollIndex = 0;
    private int bundleScrollIndex = 0;

    /**
     * Index of the first warehouse tab shown in the tab strip; the arrow clicks in method_25402
     * change it one tab at a time.
     */
    private int tabScrollOffset = 0;
    /**
     * At least 3, otherwise how many 38-pixel steps fit in the slot columns.
     */
    private final int maxVisibleTabs;
    private final int warehouseWidth;

    /**
     * Currency code sent with a new listing. openListingSetup resets it to the first entry of
     * getCurrencyTypes, so this starting value only lasts until the first listing setup.
     */
    private String selectedCurrency = "c";
    private boolean currencyDropdownOpen = false;

    /**
     * Sets the panel size in field_2792 and field_2779, which the draw code uses as width and
     * height. With 9 columns and 6 rows the owner gets warehouseWidth 16 + 162 = 178,
     * maxVisibleTabs max(3, 162 / 38 = 4) = 4, width 178 + 240 = 418 and height 116 + 108 = 224.
     * Customers always get a fixed 240 by 216.
     */
    public MarketplaceShopScreen(MarketplaceShopMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        this.playerInventory = playerInventory;

        this.warehouseWidth = 16 + (menu.columns * 18);
        this.maxVisibleTabs = Math.max(3, (menu.columns * 18) / 38);

        if (menu.isOwner) {
            this.field_2792 = warehouseWidth + 240;
            this.field_2779 = 116 + (menu.rows * 18);
        } else {
            this.field_2792 = 240;
            this.field_2779 = 216;
        }
    }

    @Override
    protected void method_25426() {
        // super runs first so that field_2776 and field_2800, read just below as the panel origin,
        // are set for the current window size before the widgets are placed.
        super.method_25426();
        int x = this.field_2776;
        int y = this.field_2800;

        // The position given here is not used for layout; renderOverlays sets its position and
        // width every frame before drawing it. A resize runs this again, so the typed price and an
        // open overlay 1 carry over to the new field.
        String priceText = this.priceInput != null ? this.priceInput.method_1882() : "";
        this.priceInput = new class_342(this.field_22793, 0, 0, 80, 12, class_2561.method_43471("telverel.gui.price_placeholder"));
        this.priceInput.method_1880(9);
        this.priceInput.method_1858(true);
        this.priceInput.method_1852(priceText);
        this.priceInput.method_1862(this.activeOverlay == 1);
        // Added with method_25429 rather than method_37063 like the buttons, so it takes input as
        // a child while renderOverlays draws it itself inside overlay 1.
        this.method_25429(this.priceInput);

        // Fixed at 16 pixels below the panel top, which is why browse cards move down 12 pixels
        // when it is shown. Unlike the price, its text starts empty again after every method_25426
        // call.
        this.browseSearchField = new class_342(this.field_22793, x + 10, y + 16, 220, 12, class_2561.method_43470("Search..."));
        this.browseSearchField.method_1880(32);
        this.browseSearchField.method_1858(true);
        this.browseSearchField.method_1852("");
        // Starts hidden; renderCustomerShopListings sets it on each frame from the active listing
        // count and the overlay state.
        this.browseSearchField.method_1862(false);
        this.method_25429(this.browseSearchField);

        // Only owners get these three buttons. They sit in one row 56 pixels above the panel
        // bottom in the shop half, and the page label drawn in renderOwnerShopListings sits
        // between the two arrows.
        if (this.field_2797.isOwner) {
            // The label comes from the block entity's state when the screen is built;
            // toggleAutoRefill keeps it current after that.
            boolean autoRefill = this.field_2797.shopBlockEntity != null && this.field_2797.shopBlockEntity.isAutoRefill();
            String refillStatus = autoRefill ? class_2561.method_43471("telverel.gui.on").getString() : class_2561.method_43471("telverel.gui.off").getString();
            this.btnAutoRefillToggle = class_4185.method_46430(class_2561.method_43469("telverel.gui.auto_refill", refillStatus), b -> {
                toggleAutoRefill();
            }).method_46434(x + warehouseWidth + 10, y + this.field_2779 - 56, 110, 14).method_46431();
            this.method_37063(this.btnAutoRefillToggle);

            // The page arrows only clamp ownerPage here; method_25394 hides or disables them each
            // frame from the same page count.
            this.btnPrevPage = class_4185.method_46430(class_2561.method_43470("<"), b -> {
                if (ownerPage > 0) ownerPage--;
            }).method_46434(x + warehouseWidth + 130, y + this.field_2779 - 56, 14, 14).method_46431();

            this.btnNextPage = class_4185.method_46430(class_2561.method_43470(">"), b -> {
                // Same page count as in method_25394 and renderOwnerShopListings; for 4 listings
                // (4 - 1) / 4 + 1 = 1 page, so the next arrow never moves.
                int maxPages = (this.field_2797.maxMarketplaceListingsPerShop - 1) / 4 + 1;
                if (ownerPage < maxPages - 1) ownerPage++;
            }).method_46434(x + warehouseWidth + 210, y + this.field_2779 - 56, 14, 14).method_46431();

            this.method_37063(this.btnPrevPage);
            this.method_37063(this.btnNextPage);
        }
    }

    /**
     * Sends the flipped flag and at once applies it to the local block entity and the button
     * label, so the label changes without waiting for the server. With no block entity it does
     * nothing.
     */
    private void toggleAutoRefill() {
        if (this.field_2797.shopBlockEntity != null) {
            boolean next = !this.field_2797.shopBlockEntity.isAutoRefill();
            class_2540 buf = new class_2540(Unpooled.buffer());
            // Packet body is the shop position, then one boolean; the TOGGLE_AUTO_REFILL handler
            // must read them in that order.
            buf.method_10807(this.field_2797.shopPos);
            buf.writeBoolean(next);
            NetworkManager.sendToServer(MarketplacePackets.TOGGLE_AUTO_REFILL, buf);
            this.field_2797.shopBlockEntity.setAutoRefill(next);

            String nextStatus = next ? class_2561.method_43471("telverel.gui.on").getString() : class_2561.method_43471("telverel.gui.off").getString();
            this.btnAutoRefillToggle.method_25355(class_2561.method_43469("telverel.gui.auto_refill", nextStatus));
        }
    }

    /**
     * Opened by the list button on an empty owner card. It needs a selected slot that still holds
     * an item, since the slot may have been emptied after the right-click; otherwise it prints a
     * chat message and stays on overlay 0.
     */
    private void openListingSetup(int shopSlot) {
        if (this.selectedWarehouseSlot == null || this.selectedWarehouseSlot.method_7677().method_7960()) {
            class_310.method_1551().field_1724.method_43496(class_2561.method_43471("telverel.message.select_item_first"));
            return;
        }
        this.selectedShopSlot = shopSlot;
        this.activeOverlay = 1;
        // Each setup starts with an empty price and a closed dropdown, so nothing from an earlier
        // cancelled listing carries over.
        this.priceInput.method_1852("");
        this.priceInput.method_1862(true);
        // getCurrencyTypes always returns at least one entry, so get(0) has a value to read.
        List<String> list = getCurrencyTypes();
        this.selectedCurrency = list.get(0);
        this.currencyDropdownOpen = false;
    }

    /**
     * Runs for the Next button. Empty text or text Long.parseLong cannot read leaves overlay 1
     * open with no message, and so does a price of 0 or below; with "0" nothing changes, while
     * "250" moves on to overlay 2.
     */
    private void openConfirmListing() {
        long price;
        try {
            price = Long.parseLong(priceInput.method_1882());
        } catch (NumberFormatException e) {
            return;
        }
        if (price <= 0) return;
        // The field is hidden here but keeps its text, which overlay 2 and confirmListing parse
        // again.
        priceInput.method_1862(false);
        this.activeOverlay = 2;
    }

    /**
     * Does nothing when there is no block entity or the slot is not active, so a listing that
     * ended just before the click opens no overlay. Bundle mode always passes 0 here.
     */
    private void openConfirmPurchase(int shopSlot) {
        if (this.field_2797.shopBlockEntity == null || !this.field_2797.shopBlockEntity.isSlotActive(shopSlot)) return;
        this.selectedShopSlot = shopSlot;
        this.activeOverlay = 3;
    }

    /**
     * Runs for the Confirm button of overlay 2 and needs both a target listing and a source slot.
     */
    private void confirmListing() {
        if (this.selectedShopSlot == -1 || this.selectedWarehouseSlot == null) return;
        // This is only reached from overlay 2. openConfirmListing enters overlay 2 only after this
        // same text parsed to a positive number. Overlay 2 passes no keys or characters to
        // priceInput and a resize keeps its text, so the text cannot change in between.
        long price = Long.parseLong(priceInput.method_1882());
        // Player inventory slots follow the warehouse slots in the menu's slot order, so an index
        // at or past totalWarehouseSlots marks an inventory item; with 54 warehouse slots, index
        // 60 gives true and index 12 gives false.
        boolean isFromInventory = this.selectedWarehouseSlot.field_7874 >= this.field_2797.totalWarehouseSlots;

        // Packet body order is shop position, listing index, active tab, the slot's method_34266
        // value, price, currency string and source flag; the SET_SHOP_LISTING handler must read
        // them in the same order. The slot value sent is method_34266, not the menu index
        // field_7874 used in the test above.
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(this.field_2797.shopPos);
        buf.writeInt(selectedShopSlot);
        buf.writeInt(this.field_2797.activeTab);
        buf.writeInt(selectedWarehouseSlot.method_34266());
        buf.writeLong(price);
        buf.method_10814(selectedCurrency);
        buf.writeBoolean(isFromInventory);
        NetworkManager.sendToServer(MarketplacePackets.SET_SHOP_LISTING, buf);
        // cancelOverlay also resets selectedShopSlot. The source slot is cleared here because,
        // unlike a cancel, a sent listing uses it up.
        cancelOverlay();
        this.selectedWarehouseSlot = null;
    }

    /**
     * Sends only the shop position and listing index; the price shown in overlay 3 is not sent, so
     * the server settles the price itself.
     */
    private void confirmPurchase() {
        if (this.selectedShopSlot == -1) return;
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(this.field_2797.shopPos);
        buf.writeInt(selectedShopSlot);
        NetworkManager.sendToServer(MarketplacePackets.CUSTOMER_BUY, buf);
        cancelOverlay();
    }

    /**
     * Ends any overlay. It keeps selectedWarehouseSlot, so the owner's highlighted slot stays
     * selected after a cancel.
     */
    private void cancelOverlay() {
        this.activeOverlay = 0;
        this.selectedShopSlot = -1;
        this.priceInput.method_1862(false);
        this.currencyDropdownOpen = false;
    }

    /**
     * Picks currency codes in three steps: the cached client balances, then the configured
     * currency groups when there are no balances, then the single code "c" when both are empty.
     * The order is the key order of whichever map is used, and the list is new on each call.
     */
    private List<String> getCurrencyTypes() {
        List<String> list = new ArrayList<>(ClientCurrencyCache.getBalances().keySet());
        if (list.isEmpty()) {
            list.addAll(ModConfig.get().currencyGroups.keySet());
        }
        if (list.isEmpty()) list.add("c");
        return list;
    }

    /**
     * Sends the removal at once, with no confirm overlay. The card stays until the block entity's
     * state changes on the client.
     */
    private void removeListing(int shopSlot) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10807(this.field_2797.shopPos);
        buf.writeInt(shopSlot);
        NetworkManager.sendToServer(MarketplacePackets.REMOVE_SHOP_LISTING, buf);
    }

    /**
     * Draws one frame in layers: background, the container content from super, the selection
     * highlight, tooltips, then per-frame button state and, last, any open overlay.
     */
    @Override
    public void method_25394(@NotNull class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // While an overlay is open the menu's slot list is emptied for the super call, so super
        // draws no slots, items or hover highlight under the dim layer. The slots go back right
        // after, before anything else reads the list.
        if (this.activeOverlay != 0) {
            this.tempSlots.addAll(this.field_2797.field_7761);
            this.field_2797.field_7761.clear();
        }
        this.method_25420(guiGraphics);

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        if (this.activeOverlay != 0) {
            this.field_2797.field_7761.addAll(this.tempSlots);
            this.tempSlots.clear();
        }

        // Drawn after super so the translucent square sits over the item in the selected slot,
        // both on the warehouse and in the player inventory.
        if (this.field_2797.isOwner && this.selectedWarehouseSlot != null) {
            int sx = this.field_2776 + this.selectedWarehouseSlot.field_7873;
            int sy = this.field_2800 + this.selectedWarehouseSlot.field_7872;
            guiGraphics.method_25294(sx, sy, sx + 16, sy + 16, 0x4000FFFF);
        }

        // method_2380 returns at once when an overlay is open, so no tooltip shows through the dim
        // layer.
        this.method_2380(guiGraphics, mouseX, mouseY);

        // Button state is set on every frame rather than on clicks: all owner buttons hide while
        // an overlay is open, the page arrows hide when there is one page, and each arrow's second
        // flag is false at its end of the page range.
        if (this.field_2797.isOwner && this.btnAutoRefillToggle != null) {
            this.btnAutoRefillToggle.field_22764 = (this.activeOverlay == 0);
        }
        if (this.field_2797.isOwner && this.btnPrevPage != null && this.btnNextPage != null) {
            int maxPages = (this.field_2797.maxMarketplaceListingsPerShop - 1) / 4 + 1;
            this.btnPrevPage.field_22764 = (this.activeOverlay == 0) && (maxPages > 1);
            this.btnPrevPage.field_22763 = ownerPage > 0;
            this.btnNextPage.field_22764 = (this.activeOverlay == 0) && (maxPages > 1);
            this.btnNextPage.field_22763 = ownerPage < maxPages - 1;
        }

        // Overlays come last so they cover slots, cards and tooltips.
        if (this.activeOverlay != 0) {
            this.renderOverlays(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Draws the background layer. Coordinates here are absolute, so field_2776 and field_2800 are
     * added to every position.
     */
    @Override
    protected void method_2389(@NotNull class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;

        if (this.field_2797.isOwner) {
            // Left half first: the warehouse panel and a frame behind each slot below
            // totalWarehouseSlots + 36, meaning the warehouse slots and the 36 player inventory
            // slots after them. Slots at higher indices get no frame.
            drawMinecraftPanel(guiGraphics, x, y, warehouseWidth, this.field_2779);
            for (class_1735 slot : this.field_2797.field_7761) {
                if (slot.field_7874 < this.field_2797.totalWarehouseSlots + 36) {
                    drawMinecraftSlot(guiGraphics, x + slot.field_7873 - 1, y + slot.field_7872 - 1);
                }
            }

            // The shop panel starts where the warehouse half ends; its width of 240 matches what
            // the constructor added for owners.
            drawMinecraftPanel(guiGraphics, x + warehouseWidth, y, 240, this.field_2779);

            renderLeftWarehouseTabs(guiGraphics);

            // A slot counts as locked when clientLockedSlots has the key "tab:index" for the tab
            // on screen; tab 2, slot 5 gives "2:5". Locked slots get a dark box and a glyph over
            // the item, and method_2380 reads the same key for its tooltip.
            for (class_1735 slot : this.field_2797.field_7761) {
                if (slot.field_7874 < this.field_2797.totalWarehouseSlots) {
                    String key = this.field_2797.activeTab + ":" + slot.field_7874;
                    if (this.field_2797.clientLockedSlots.containsKey(key)) {
                        int sx = x + slot.field_7873;
                        int sy = y + slot.field_7872;
                        guiGraphics.method_25294(sx, sy, sx + 16, sy + 16, 0x90000000);
                        guiGraphics.method_51433(this.field_22793, "\uD83D\uDD12", sx + 4, sy + 4, 0xFFFFFFFF, true);
                    }
                }
            }

            renderOwnerShopListings(guiGraphics, mouseX, mouseY);
            renderSideCurrencyTab(guiGraphics, mouseX, mouseY);
        } else {
            // Customers get one panel, with every slot in the menu framed and no index limit.
            drawMinecraftPanel(guiGraphics, x, y, this.field_2792, this.field_2779);
            for (class_1735 slot : this.field_2797.field_7761) {
                drawMinecraftSlot(guiGraphics, x + slot.field_7873 - 1, y + slot.field_7872 - 1);
            }
            renderCustomerShopListings(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Draws the strip of tab buttons 14 pixels above the panel, with arrows at both ends. With 7
     * unlocked tabs, offset 2 and a maximum of 4, visibleCount is min(5, 4) = 4, tabs 2 to 5 show,
     * and the right arrow is active because 2 + 4 < 7. Tabs are 34 pixels wide on a 36-pixel step;
     * method_25402 hit-tests with the same numbers.
     */
    private void renderLeftWarehouseTabs(class_332 guiGraphics) {
        int tabStartX = this.field_2776 + 20;
        int tabY = this.field_2800 - 14;

        boolean canScrollLeft = tabScrollOffset > 0;
        drawMinecraftButton(guiGraphics, this.field_2776 + 6, tabY, 12, 12, canScrollLeft);
        guiGraphics.method_25300(this.field_22793, "<", this.field_2776 + 12, tabY + 2, canScrollLeft ? 0xFFFFFF : 0x7A7A7A);

        int visibleCount = Math.min(this.field_2797.unlockedTabs - tabScrollOffset, maxVisibleTabs);
        for (int i = 0; i < visibleCount; i++) {
            int tabIndex = tabScrollOffset + i;
            int tx = tabStartX + (i * 36);
            boolean active = (tabIndex == this.field_2797.activeTab);
            drawMinecraftTab(guiGraphics, tx, tabY, 34, 14, active);
            // A tab with no name gets the translated default label numbered from 1. A name longer
            // than 5 characters keeps its first 4 plus "..", so "Storage" becomes "Stor..".
            String name = this.field_2797.tabNames[tabIndex];
            if (name == null) name = class_2561.method_43469("rpgwarehouse.gui.tab_default", tabIndex + 1).getString();
            if (name.length() > 5) name = name.substring(0, 4) + "..";
            guiGraphics.method_25300(this.field_22793, name, tx + 17, tabY + (active ? 3 : 5), active ? WarehouseTheme.activeTheme.textActiveColor : WarehouseTheme.activeTheme.textInactiveColor);
        }

        int rightArrowX = this.field_2776 + warehouseWidth - 18;
        boolean canScrollRight = tabScrollOffset + maxVisibleTabs < this.field_2797.unlockedTabs;
        drawMinecraftButton(guiGraphics, rightArrowX, tabY, 12, 12, canScrollRight);
        guiGraphics.method_25300(this.field_22793, ">", rightArrowX + 6, tabY + 2, canScrollRight ? 0xFFFFFF : 0x7A7A7A);
    }

    /**
     * Draws up to four cards for ownerPage; card i is listing ownerPage * 4 + i. With 6 listings
     * allowed, page 1 draws listings 4 and 5 and stops at 6. The card offsets and button boxes
     * here are repeated in method_2380 and method_25402.
     */
    private void renderOwnerShopListings(class_332 guiGraphics, int mouseX, int mouseY) {
        int shopPanelX = this.field_2776 + warehouseWidth;
        int startY = this.field_2800 + 26;
        MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
        if (be == null) return;

        // Show 4 items per page (2 columns x 2 rows)
        int[][] coords = {{8, 0}, {122, 0}, {8, 60}, {122, 60}};

        for (int i = 0; i < 4; i++) {
            int slotIdx = ownerPage * 4 + i;
            if (slotIdx >= this.field_2797.maxMarketplaceListingsPerShop) break;

            int rx = shopPanelX + coords[i][0];
            int ry = startY + coords[i][1];

            guiGraphics.method_25294(rx, ry, rx + 110, ry + 52, 0x90000000);
            drawOutline(guiGraphics, rx, ry, 110, 52, 0xFF606060);

            // An active card shows item, name, price with currency and quantity, with an unlist
            // button at rx + 65 to rx + 105; an empty card shows a list button at rx + 20 to rx +
            // 90. Both buttons span ry + 32 to ry + 46, the same boxes the click handler tests.
            if (be.isSlotActive(slotIdx)) {
                class_1799 stack = be.getSlotCachedStack(slotIdx);
                long price = be.getSlotPrice(slotIdx);
                String currency = be.getSlotCurrency(slotIdx);

                guiGraphics.method_51445(stack, rx + 6, ry + 6);
                guiGraphics.method_51431(this.field_22793, stack, rx + 6, ry + 6);

                String name = stack.method_7964().getString();
                // Names longer than 10 characters keep their first 8 plus "..".
                if (name.length() > 10) name = name.substring(0, 8) + "..";
                guiGraphics.method_51433(this.field_22793, name, rx + 26, ry + 6, 0xFFFFFF, false);
                guiGraphics.method_51433(this.field_22793, price + " " + currency, rx + 26, ry + 16, 0xFFFFA500, false);
                guiGraphics.method_51433(this.field_22793, class_2561.method_43469("telverel.gui.qty", stack.method_7947()).getString(), rx + 6, ry + 28, 0xBBBBBB, false);

                // Unlist button
                drawMinecraftButton(guiGraphics, rx + 65, ry + 32, 40, 14, true);
                guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.unlist"), rx + 85, ry + 35, 0xFFFF5555);
            } else {
                guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.empty_slot"), rx + 55, ry + 16, WarehouseTheme.activeTheme.textInactiveColor);
                drawMinecraftButton(guiGraphics, rx + 20, ry + 32, 70, 14, true);
                guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.list_item"), rx + 55, ry + 35, 0xFFFFFF);
            }
        }

        // Drawn between the two page arrows, so the label shows only when the arrows can show too;
        // for 10 listings on page 0 it reads "1/3".
        int maxPages = (this.field_2797.maxMarketplaceListingsPerShop - 1) / 4 + 1;
        if (maxPages > 1) {
            String pageText = String.format("%d/%d", ownerPage + 1, maxPages);
            guiGraphics.method_25300(this.field_22793, pageText, shopPanelX + 172, this.field_2800 + this.field_2779 - 53, 0xFFFFFF);
        }
    }

    /**
     * Draws customer cards in a two-wide grid with two visible rows, in one of two modes. Bundle
     * mode lists every active listing and offers one purchase at slot 0's price; browse mode
     * filters by the search text and shows a price on each card. Each mode scrolls in rows with
     * its own index.
     */
    private void renderCustomerShopListings(class_332 guiGraphics, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800 + 22;
        MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
        if (be == null) return;

        if (!be.isBrowseMode()) {
            if (this.browseSearchField != null) this.browseSearchField.method_1862(false);
            List<Integer> activeSlots = new ArrayList<>();
            for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
                if (be.isSlotActive(i)) activeSlots.add(i);
            }

            int visibleRows = 2;
            int totalVisible = visibleRows * 2;
            int totalItems = activeSlots.size();
            // maxScroll counts the rows past the two on screen; with 7 listings (7 + 1) / 2 = 4
            // rows, so maxScroll is 2. With 4 or fewer listings it is 0.
            int maxScroll = Math.max(0, (totalItems + 1) / 2 - visibleRows);

            // Listings can end while the screen is open, so the stored row is pulled back each
            // frame before it is used.
            if (bundleScrollIndex > maxScroll) bundleScrollIndex = maxScroll;

            if (totalItems == 0) {
                guiGraphics.method_25300(this.field_22793, class_2561.method_43471("telverel.gui.empty").getString(), x + 120, y + 45, WarehouseTheme.activeTheme.textInactiveColor);
            } else {
                for (int k = 0; k < totalVisible; k++) {
                    // Scrolling moves by whole rows: at row 1 the cards drawn are items 2 to 5 of
                    // activeSlots.
                    int itemIdx = (bundleScrollIndex * 2) + k;
                    if (itemIdx >= totalItems) break;

                    int slotIdx = activeSlots.get(itemIdx);
                    class_1799 stack = be.getSlotCachedStack(slotIdx);

                    int row = k / 2;
                    int col = k % 2;
                    int cardX = (col == 0) ? x + 10 : x + 114;
                    int cardY = y + row * 38;

                    guiGraphics.method_25294(cardX, cardY, cardX + 100, cardY + 36, 0x90000000);
                    drawOutline(guiGraphics, cardX, cardY, 100, 36, 0xFF606060);
                    guiGraphics.method_51445(stack, cardX + 4, cardY + 10);
                    guiGraphics.method_51431(this.field_22793, stack, cardX + 4, cardY + 10);

                    String name = stack.method_7964().getString();
                    // Names are cut by method_27523 with a limit of 68, and one period is added
                    // when anything was removed.
                    String truncName = this.field_22793.method_27523(name, 68);
                    if (truncName.length() < name.length()) truncName += ".";
                    guiGraphics.method_51433(this.field_22793, truncName, cardX + 24, cardY + 4, 0xFFFFFF, false);
                    guiGraphics.method_51433(this.field_22793, class_2561.method_43469("telverel.gui.stock", stack.method_7947()).getString(), cardX + 24, cardY + 14, 0xBBBBBB, false);

                    boolean hovering = mouseX >= cardX && mouseX <= cardX + 100 && mouseY >= cardY && mouseY <= cardY + 36;
                    if (hovering && this.activeOverlay == 0) guiGraphics.method_25294(cardX, cardY, cardX + 100, cardY + 36, 0x20FFFFFF);
                }

                if (maxScroll > 0) {
                    int scrollbarX = x + 220;
                    int scrollbarY = y;
                    int scrollbarHeight = 74; // visibleRows * 38 - 2
                    guiGraphics.method_25294(scrollbarX, scrollbarY, scrollbarX + 4, scrollbarY + scrollbarHeight, 0x40000000);
                    // The thumb is the track height times the share of rows on screen, at least
                    // 10. For 7 listings that is 74 * 2 / 4 = 37, and with maxScroll 2 it sits at
                    // y + row * 37 / 2, from y at row 0 down to y + 37 at row 2. maxScroll is
                    // above 0 inside this block, so the division has a non-zero divisor.
                    int thumbHeight = Math.max(10, (scrollbarHeight * visibleRows) / ((totalItems + 1) / 2));
                    int thumbY = scrollbarY + (bundleScrollIndex * (scrollbarHeight - thumbHeight) / maxScroll);
                    guiGraphics.method_25294(scrollbarX, thumbY, scrollbarX + 4, thumbY + thumbHeight, 0xFFC6C6C6);
                }
            }

            // The bundle price label always reads slot 0, whichever listings are active.
            long price = be.getSlotPrice(0);
            String currency = be.getSlotCurrency(0);
            guiGraphics.method_51439(this.field_22793, class_2561.method_43469("telverel.gui.bundle_price", price, currency), x + 15, y + 102, WarehouseTheme.activeTheme.textColor, true);

            boolean anyActive = false;
            for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) { anyActive = true; break; }

            // The buy button greys out when no listing is active; method_25402 checks the same
            // condition before opening overlay 3.
            drawMinecraftButton(guiGraphics, x + 125, y + 98, 105, 14, anyActive);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.buy_bundle"), x + 177, y + 101, anyActive ? 0xFFFFA500 : 0x7A7A7A);
        } else {
            // The search field shows only above eight active listings. The count ignores the
            // filter, so the field stays while a search narrows the results, and it hides when any
            // overlay is open.
            int activeCount = 0;
            for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeCount++;
            boolean showSearch = activeCount > 8;
            if (this.browseSearchField != null) this.browseSearchField.method_1862(showSearch && this.activeOverlay == 0);

            List<Integer> activeSlots = new ArrayList<>();
            // The filter is a lower-case substring match on the item's display name; an empty
            // search keeps every active listing. Empty cached stacks are left out here, although
            // bundle mode keeps them.
            String searchText = (this.browseSearchField != null) ? this.browseSearchField.method_1882().toLowerCase() : "";

            for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
                if (be.isSlotActive(i)) {
                    class_1799 stack = be.getSlotCachedStack(i);
                    if (!stack.method_7960() && (searchText.isEmpty() || stack.method_7964().getString().toLowerCase().contains(searchText))) {
                        activeSlots.add(i);
                    }
                }
            }

            // Cards move down 12 pixels when the search field is shown so they sit below it; the
            // tooltip and click code apply the same shift.
            int startY = y + (showSearch ? 12 : 0);
            int visibleRows = 2;
            int totalVisible = visibleRows * 2;
            int totalItems = activeSlots.size();
            int maxScroll = Math.max(0, (totalItems + 1) / 2 - visibleRows);

            if (browseScrollIndex > maxScroll) browseScrollIndex = maxScroll;

            if (totalItems == 0) {
                guiGraphics.method_25300(this.field_22793, class_2561.method_43471("telverel.gui.empty").getString(), x + 120, y + 45, WarehouseTheme.activeTheme.textInactiveColor);
            } else {
                for (int k = 0; k < totalVisible; k++) {
                    int itemIdx = (browseScrollIndex * 2) + k;
                    if (itemIdx >= totalItems) break;

                    int slotIdx = activeSlots.get(itemIdx);
                    class_1799 stack = be.getSlotCachedStack(slotIdx);
                    long price = be.getSlotPrice(slotIdx);
                    String currency = be.getSlotCurrency(slotIdx);

                    int row = k / 2;
                    int col = k % 2;
                    int cardX = (col == 0) ? x + 10 : x + 114;
                    int cardY = startY + row * 38;

                    guiGraphics.method_25294(cardX, cardY, cardX + 100, cardY + 36, 0x90000000);
                    drawOutline(guiGraphics, cardX, cardY, 100, 36, 0xFF606060);
                    guiGraphics.method_51445(stack, cardX + 4, cardY + 10);
                    guiGraphics.method_51431(this.field_22793, stack, cardX + 4, cardY + 10);

                    String name = stack.method_7964().getString();
                    String truncName = this.field_22793.method_27523(name, 68);
                    if (truncName.length() < name.length()) truncName += ".";

                    guiGraphics.method_51433(this.field_22793, truncName, cardX + 24, cardY + 4, 0xFFFFFF, false);
                    guiGraphics.method_51433(this.field_22793, class_2561.method_43469("telverel.gui.stock", stack.method_7947()).getString(), cardX + 24, cardY + 14, 0xBBBBBB, false);
                    guiGraphics.method_51433(this.field_22793, price + " " + currency, cardX + 24, cardY + 24, 0xFFFFA500, false);

                    boolean hovering = mouseX >= cardX && mouseX <= cardX + 100 && mouseY >= cardY && mouseY <= cardY + 36;
                    if (hovering && this.activeOverlay == 0) guiGraphics.method_25294(cardX, cardY, cardX + 100, cardY + 36, 0x20FFFFFF);
                }

                if (maxScroll > 0) {
                    int scrollbarX = x + 220;
                    int scrollbarY = startY;
                    int scrollbarHeight = 74; // visibleRows * 38 - 2
                    guiGraphics.method_25294(scrollbarX, scrollbarY, scrollbarX + 4, scrollbarY + scrollbarHeight, 0x40000000);
                    int thumbHeight = Math.max(10, (scrollbarHeight * visibleRows) / ((totalItems + 1) / 2));
                    int thumbY = scrollbarY + (browseScrollIndex * (scrollbarHeight - thumbHeight) / maxScroll);
                    guiGraphics.method_25294(scrollbarX, thumbY, scrollbarX + 4, thumbY + thumbHeight, 0xFFC6C6C6);
                }
            }
        }
    }

    /**
     * Draws the open overlay in a 200 by 100 box centred on the panel. The pose is pushed and
     * moved forward by 300 so the overlay covers item icons drawn earlier, and the pop at the end
     * must pair with this push. With an owner width of 418 and panel left 50, the box starts at 50
     * + 209 - 100 = 159.
     */
    private void renderOverlays(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_46416(0, 0, 300);
        int x = this.field_2776 + this.field_2792 / 2 - 100;
        int y = this.field_2800 + this.field_2779 / 2 - 50;

        // A dark layer over the whole window, not just the panel, so the screen behind reads as
        // inactive.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0000000);

        if (this.activeOverlay == 1) {
            drawMinecraftPanel(guiGraphics, x, y, 200, 100);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.set_shop_price_title"), x + 100, y + 8, WarehouseTheme.activeTheme.textColor);
            class_1799 stack = this.selectedWarehouseSlot.method_7677();
            guiGraphics.method_51445(stack, x + 15, y + 25);
            guiGraphics.method_51431(this.field_22793, stack, x + 15, y + 25);
            guiGraphics.method_51433(this.field_22793, stack.method_7964().getString(), x + 38, y + 29, WarehouseTheme.activeTheme.textColor, false);
            guiGraphics.method_51439(this.field_22793, class_2561.method_43471("telverel.gui.price_each"), x + 15, y + 52, WarehouseTheme.activeTheme.textColor, false);
            // The field is moved and narrowed to 50 on each frame before it is drawn, which is why
            // its place from method_25426 does not matter.
            priceInput.method_46421(x + 80); priceInput.method_46419(y + 50); priceInput.method_25358(50);
            priceInput.method_25394(guiGraphics, mouseX, mouseY, partialTick);
            // The currency button spans x + 135 to x + 185 and y + 50 to y + 62, the box
            // method_25402 tests before opening the dropdown.
            drawMinecraftButton(guiGraphics, x + 135, y + 50, 50, 12, true);
            guiGraphics.method_25300(this.field_22793, selectedCurrency, x + 160, y + 52, 0xFFFFFF);
            drawMinecraftButton(guiGraphics, x + 15, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.next"), x + 55, y + 81, 0xFFFFFF);
            drawMinecraftButton(guiGraphics, x + 105, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.cancel"), x + 145, y + 81, 0xFFFFFF);
            // The dropdown opens below the currency button, 12 pixels a row plus 4 of padding, so
            // three currencies make it 40 high. The list is read again on each frame and on each
            // click, so both see the same entries while the balances stay the same.
            if (currencyDropdownOpen) {
                int dropdownX = x + 135;
                int dropdownY = y + 62;
                List<String> currencies = getCurrencyTypes();
                int height = currencies.size() * 12 + 4;
                int width = 60;
                drawMinecraftPanel(guiGraphics, dropdownX, dropdownY, width, height);
                for (int i = 0; i < currencies.size(); i++) {
                    String curr = currencies.get(i);
                    int itemY = dropdownY + 2 + i * 12;
                    boolean hovered = mouseX >= dropdownX && mouseX <= dropdownX + width && mouseY >= itemY && mouseY <= itemY + 12;
                    guiGraphics.method_25294(dropdownX + 2, itemY, dropdownX + width - 2, itemY + 12, hovered ? 0xFF5555FF : 0xFFC6C6C6);
                    guiGraphics.method_51433(this.field_22793, curr, dropdownX + 6, itemY + 2, hovered ? 0xFFFFFF : 0x303030, false);
                }
            }
        } else if (this.activeOverlay == 2) {
            drawMinecraftPanel(guiGraphics, x, y, 200, 100);
            guiGraphics.method_25300(this.field_22793, class_2561.method_43471("telverel.gui.confirm_listing_title").getString(), x + 100, y + 8, WarehouseTheme.activeTheme.textColor);
            class_1799 stack = this.selectedWarehouseSlot.method_7677();
            // The text was parsed and checked to be above zero before overlay 2 opened, and it
            // cannot change while overlay 2 is shown: a resize keeps it.
            long price = Long.parseLong(priceInput.method_1882());
            // The three lines ask about the item and count, show price and currency, and add a
            // translated note; they are spaced 12 pixels apart from y + 28.
            List<class_2561> text = new ArrayList<>();
            text.add(class_2561.method_43469("telverel.gui.confirm_listing_question", stack.method_7964(), stack.method_7947()));
            text.add(class_2561.method_43469("telverel.gui.confirm_listing_price", price, selectedCurrency));
            text.add(class_2561.method_43471("telverel.gui.confirm_listing_pull"));
            for (int i = 0; i < text.size(); i++) guiGraphics.method_27534(this.field_22793, text.get(i), x + 100, y + 28 + i * 12, WarehouseTheme.activeTheme.textColor);
            drawMinecraftButton(guiGraphics, x + 15, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.confirm"), x + 55, y + 81, 0xFF55FF55);
            drawMinecraftButton(guiGraphics, x + 105, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.cancel"), x + 145, y + 81, 0xFFFF5555);
        } else if (this.activeOverlay == 3) {
            drawMinecraftPanel(guiGraphics, x, y, 200, 100);
            guiGraphics.method_25300(this.field_22793, class_2561.method_43471("telverel.gui.confirm_purchase_title").getString(), x + 100, y + 8, WarehouseTheme.activeTheme.textColor);
            MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
            if (be != null) {
                if (be.isBrowseMode()) {
                    if (this.selectedShopSlot != -1 && be.isSlotActive(this.selectedShopSlot)) {
                        class_1799 stack = be.getSlotCachedStack(this.selectedShopSlot);
                        long price = be.getSlotPrice(this.selectedShopSlot);
                        String currency = be.getSlotCurrency(this.selectedShopSlot);
                        List<class_2561> text = new ArrayList<>();
                        text.add(class_2561.method_43469("telverel.gui.confirm_purchase_item", stack.method_7964(), stack.method_7947()));
                        text.add(class_2561.method_43469("telverel.gui.confirm_purchase_price_item", price, currency));
                        for (int i = 0; i < text.size(); i++) guiGraphics.method_27534(this.field_22793, text.get(i), x + 100, y + 36 + i * 12, WarehouseTheme.activeTheme.textColor);
                    }
                } else {
                    long price = be.getSlotPrice(0);
                    String currency = be.getSlotCurrency(0);
                    int activeCount = 0;
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeCount++;
                    List<class_2561> text = new ArrayList<>();
                    text.add(class_2561.method_43471("telverel.gui.confirm_purchase_bundle"));
                    text.add(class_2561.method_43469("telverel.gui.confirm_purchase_price", price, currency));
                    text.add(class_2561.method_43470(""));
                    text.add(class_2561.method_43469("telverel.gui.confirm_purchase_contains", activeCount));
                    for (int i = 0; i < text.size(); i++) guiGraphics.method_27534(this.field_22793, text.get(i), x + 100, y + 28 + i * 12, WarehouseTheme.activeTheme.textColor);
                }
            }
            drawMinecraftButton(guiGraphics, x + 15, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.buy_now"), x + 55, y + 81, 0xFF55FF55);
            drawMinecraftButton(guiGraphics, x + 105, y + 78, 80, 14, true);
            guiGraphics.method_27534(this.field_22793, class_2561.method_43471("telverel.gui.cancel"), x + 145, y + 81, 0xFFFF5555);
        }
        guiGraphics.method_51448().method_22909();
    }

    /**
     * Picks at most one tooltip, checking in this order: the owner's currency rows, then a hovered
     * slot with an item, then a hovered card for the current layout. Each case returns after
     * drawing, and super is reached only when no slot with an item is hovered and no card matched.
     * Nothing is drawn while an overlay is open.
     */
    @Override
    protected void method_2380(@NotNull class_332 guiGraphics, int x, int y) {
        if (this.activeOverlay != 0) return;

        if (this.field_2797.isOwner) {
            int tx = this.field_2776;
            int ty = this.field_2800;
            Map<String, ClientCurrencyCache.Entry> balances = ClientCurrencyCache.getBalances();
            if (!balances.isEmpty()) {
                int tabWidth = 75;
                int rowHeight = 26;
                int tabX = tx - tabWidth;
                int tabY = ty + 16;
                int idx = 0;
                for (Map.Entry<String, ClientCurrencyCache.Entry> entry : balances.entrySet()) {
                    String groupName = entry.getKey();
                    ClientCurrencyCache.Entry bal = entry.getValue();
                    int iy = tabY + 4 + idx * rowHeight;
                    // Rows follow the same 26-pixel step and map order as renderSideCurrencyTab,
                    // and the row index counts balances without an icon too, so the hover rows
                    // match the drawn ones. Row 1 spans from the panel top + 46 to + 72.
                    if (x >= tabX && x <= tx && y >= iy && y <= iy + rowHeight) {
                        List<class_2561> tooltip = new ArrayList<>();
                        tooltip.add(class_2561.method_43469("rpgwarehouse.gui.currency_group", groupName.toUpperCase()));
                        tooltip.add(class_2561.method_43469("rpgwarehouse.gui.warehouse", formatFullBalance(bal.warehouse)));
                        tooltip.add(class_2561.method_43469("rpgwarehouse.gui.inventory", formatFullBalance(bal.inventory)));
                        tooltip.add(class_2561.method_43469("rpgwarehouse.gui.total", formatFullBalance(bal.total())));
                        guiGraphics.method_51434(this.field_22793, tooltip, x, y);
                        return;
                    }
                    idx++;
                }
            }
        }

        if (this.field_2787 != null && this.field_2787.method_7681()) {
            class_1799 stack = this.field_2787.method_7677();
            List<class_2561> tooltip = new ArrayList<>(method_51454(stack));

            // Lock reasons are added only for warehouse indices, using the same "tab:index" key as
            // the lock markers.
            if (this.field_2797.isOwner && this.field_2787.field_7874 < this.field_2797.totalWarehouseSlots) {
                String key = this.field_2797.activeTab + ":" + this.field_2787.field_7874;
                if (this.field_2797.clientLockedSlots.containsKey(key)) {
                    String reason = this.field_2797.clientLockedSlots.get(key);
                    tooltip.add(class_2561.method_43469("rpgwarehouse.gui.listed", reason));
                }
            }

            ClientAveragePriceCache.appendAveragePriceTooltip(stack, tooltip);

            guiGraphics.method_51434(this.field_22793, tooltip, x, y);
        } else {
            MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
            if (be != null) {
                if (this.field_2797.isOwner) {
                    // Same card geometry as renderOwnerShopListings; only active cards have a
                    // tooltip, so empty cards fall through to super.
                    int shopPanelX = this.field_2776 + warehouseWidth;
                    int startY = this.field_2800 + 26;
                    int[][] coords = {{8, 0}, {122, 0}, {8, 60}, {122, 60}};

                    for (int i = 0; i < 4; i++) {
                        int slotIdx = ownerPage * 4 + i;
                        if (slotIdx >= this.field_2797.maxMarketplaceListingsPerShop) break;

                        int rx = shopPanelX + coords[i][0];
                        int ry = startY + coords[i][1];

                        if (be.isSlotActive(slotIdx)) {
                            if (x >= rx && x <= rx + 110 && y >= ry && y <= ry + 52) {
                                class_1799 stack = be.getSlotCachedStack(slotIdx);
                                List<class_2561> tooltip = new ArrayList<>(method_51454(stack));
                                tooltip.add(class_2561.method_43469("telverel.gui.shop_price", be.getSlotPrice(slotIdx), be.getSlotCurrency(slotIdx)));
                                ClientAveragePriceCache.appendAveragePriceTooltip(stack, tooltip);
                                guiGraphics.method_51434(this.field_22793, tooltip, x, y);
                                return;
                            }
                        }
                    }
                } else if (be.isBrowseMode()) {
                    // Builds the same filtered list and search shift as
                    // renderCustomerShopListings, so card k here refers to the same listing as the
                    // card drawn in that spot.
                    int tx = this.field_2776;
                    int ty = this.field_2800 + 22;

                    int activeCount = 0;
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeCount++;
                    boolean showSearch = activeCount > 8;

                    List<Integer> activeSlots = new ArrayList<>();
                    String searchText = (this.browseSearchField != null) ? this.browseSearchField.method_1882().toLowerCase() : "";

                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
                        if (be.isSlotActive(i)) {
                            class_1799 stack = be.getSlotCachedStack(i);
                            if (!stack.method_7960() && (searchText.isEmpty() || stack.method_7964().getString().toLowerCase().contains(searchText))) {
                                activeSlots.add(i);
                            }
                        }
                    }

                    int startY = ty + (showSearch ? 12 : 0);
                    int visibleRows = 2;
                    int totalVisible = visibleRows * 2;
                    int totalItems = activeSlots.size();

                    for (int k = 0; k < totalVisible; k++) {
                        int itemIdx = (browseScrollIndex * 2) + k;
                        if (itemIdx >= totalItems) break;

                        int slotIdx = activeSlots.get(itemIdx);
                        int row = k / 2;
                        int col = k % 2;
                        int cardX = (col == 0) ? tx + 10 : tx + 114;
                        int cardY = startY + row * 38;

                        if (x >= cardX && x <= cardX + 100 && y >= cardY && y <= cardY + 36) {
                            class_1799 stack = be.getSlotCachedStack(slotIdx);
                            List<class_2561> tooltip = new ArrayList<>(method_51454(stack));
                            tooltip.add(class_2561.method_43469("telverel.gui.shop_price", be.getSlotPrice(slotIdx), be.getSlotCurrency(slotIdx)));
                            ClientAveragePriceCache.appendAveragePriceTooltip(stack, tooltip);
                            guiGraphics.method_51434(this.field_22793, tooltip, x, y);
                            return;
                        }
                    }
                } else {
                    // Bundle cards show the item's own tooltip but the bundle price from slot 0,
                    // not the listing's own price.
                    int tx = this.field_2776;
                    int ty = this.field_2800 + 22;
                    List<Integer> activeSlots = new ArrayList<>();
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeSlots.add(i);

                    int visibleRows = 2;
                    int totalVisible = visibleRows * 2;
                    int totalItems = activeSlots.size();

                    for (int k = 0; k < totalVisible; k++) {
                        int itemIdx = (bundleScrollIndex * 2) + k;
                        if (itemIdx >= totalItems) break;
                        int slotIdx = activeSlots.get(itemIdx);
                        int row = k / 2;
                        int col = k % 2;
                        int cardX = (col == 0) ? tx + 10 : tx + 114;
                        int cardY = ty + row * 38;
                        if (x >= cardX && x <= cardX + 100 && y >= cardY && y <= cardY + 36) {
                            class_1799 stack = be.getSlotCachedStack(slotIdx);
                            List<class_2561> tooltip = new ArrayList<>(method_51454(stack));
                            tooltip.add(class_2561.method_43469("telverel.gui.bundle_price", be.getSlotPrice(0), be.getSlotCurrency(0)));
                            ClientAveragePriceCache.appendAveragePriceTooltip(stack, tooltip);
                            guiGraphics.method_51434(this.field_22793, tooltip, x, y);
                            return;
                        }
                    }
                }
            }
            super.method_2380(guiGraphics, x, y);
        }
    }

    /**
     * Handles clicks. While an overlay is open every click is taken, even one outside the box, so
     * nothing behind it reacts. In overlay 1 an open dropdown comes first: any click closes it,
     * and a click on a row also picks that currency. After that come the price field, the currency
     * button, Next and Cancel.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.activeOverlay != 0) {
            int x = this.field_2776 + this.field_2792 / 2 - 100;
            int y = this.field_2800 + this.field_2779 / 2 - 50;
            if (this.activeOverlay == 1) {
                if (currencyDropdownOpen) {
                    int dropdownX = x + 135;
                    int dropdownY = y + 62;
                    List<String> currencies = getCurrencyTypes();
                    int width = 60;
                    int itemHeight = 12;
                    if (mouseX >= dropdownX && mouseX <= dropdownX + width) {
                        for (int i = 0; i < currencies.size(); i++) {
                            int itemY = dropdownY + 2 + i * itemHeight;
                            if (mouseY >= itemY && mouseY <= itemY + itemHeight) {
                                selectedCurrency = currencies.get(i);
                                currencyDropdownOpen = false;
                                return true;
                            }
                        }
                    }
                    currencyDropdownOpen = false;
                    return true;
                }
                // A click elsewhere drops focus from the price field, so typed digits only reach
                // it after the field itself is clicked.
                if (priceInput.method_25402(mouseX, mouseY, button)) { priceInput.method_25365(true); return true; }
                else priceInput.method_25365(false);
                if (mouseX >= x + 135 && mouseX <= x + 185 && mouseY >= y + 50 && mouseY <= y + 62) { currencyDropdownOpen = true; return true; }
                if (mouseX >= x + 15 && mouseX <= x + 95 && mouseY >= y + 78 && mouseY <= y + 92) { openConfirmListing(); return true; }
                if (mouseX >= x + 105 && mouseX <= x + 185 && mouseY >= y + 78 && mouseY <= y + 92) { cancelOverlay(); return true; }
            } else if (this.activeOverlay == 2) {
                // Overlays 2 and 3 reuse the Next and Cancel boxes of overlay 1 for their confirm
                // and cancel buttons.
                if (mouseX >= x + 15 && mouseX <= x + 95 && mouseY >= y + 78 && mouseY <= y + 92) { confirmListing(); return true; }
                if (mouseX >= x + 105 && mouseX <= x + 185 && mouseY >= y + 78 && mouseY <= y + 92) { cancelOverlay(); return true; }
            } else if (this.activeOverlay == 3) {
                if (mouseX >= x + 15 && mouseX <= x + 95 && mouseY >= y + 78 && mouseY <= y + 92) { confirmPurchase(); return true; }
                if (mouseX >= x + 105 && mouseX <= x + 185 && mouseY >= y + 78 && mouseY <= y + 92) { cancelOverlay(); return true; }
            }
            return true;
        }

        // Owner clicks go to the tab row first, 14 pixels high above the panel. The arrows change
        // tabScrollOffset within the same bounds renderLeftWarehouseTabs uses, and a tab click
        // sends only the tab index in CHANGE_MARKETPLACE_TAB; activeTab is not changed here.
        // Clicks in the gaps between tabs fall through.
        if (this.field_2797.isOwner) {
            // Tab buttons
            int tabY = this.field_2800 - 14;
            if (mouseY >= tabY && mouseY <= tabY + 14) {
                if (mouseX >= this.field_2776 + 6 && mouseX <= this.field_2776 + 18) {
                    if (tabScrollOffset > 0) tabScrollOffset--;
                    return true;
                }
                int rightArrowX = this.field_2776 + warehouseWidth - 18;
                if (mouseX >= rightArrowX && mouseX <= rightArrowX + 12) {
                    if (tabScrollOffset + maxVisibleTabs < this.field_2797.unlockedTabs) tabScrollOffset++;
                    return true;
                }

                int tabStartX = this.field_2776 + 20;
                int visibleCount = Math.min(this.field_2797.unlockedTabs - tabScrollOffset, maxVisibleTabs);
                for (int i = 0; i < visibleCount; i++) {
                    int tx = tabStartX + (i * 36);
                    if (mouseX >= tx && mouseX <= tx + 34) {
                        int clickedTab = tabScrollOffset + i;
                        class_2540 buf = new class_2540(Unpooled.buffer());
                        buf.writeInt(clickedTab);
                        NetworkManager.sendToServer(MarketplacePackets.CHANGE_MARKETPLACE_TAB, buf);
                        return true;
                    }
                }
            }

            // Right-click selects the hovered slot as the source for a listing. A locked warehouse
            // slot is not selected, but the click is still taken so super does not act on it; the
            // 36 player inventory slots after the warehouse can always be selected.
            if (button == 1 && this.field_2787 != null) {
                if (this.field_2787.field_7874 < this.field_2797.totalWarehouseSlots) {
                    String key = this.field_2797.activeTab + ":" + this.field_2787.field_7874;
                    if (!this.field_2797.clientLockedSlots.containsKey(key)) this.selectedWarehouseSlot = this.field_2787;
                    return true;
                } else if (this.field_2787.field_7874 < this.field_2797.totalWarehouseSlots + 36) {
                    this.selectedWarehouseSlot = this.field_2787;
                    return true;
                }
            }

            // Uses the same card offsets and button boxes as renderOwnerShopListings; a click
            // inside a card but outside its button falls through to super.
            int shopPanelX = this.field_2776 + warehouseWidth;
            int startY = this.field_2800 + 26;
            int[][] coords = {{8, 0}, {122, 0}, {8, 60}, {122, 60}};
            MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
            if (be != null) {
                for (int i = 0; i < 4; i++) {
                    int slotIdx = ownerPage * 4 + i;
                    if (slotIdx >= this.field_2797.maxMarketplaceListingsPerShop) break;

                    int rx = shopPanelX + coords[i][0];
                    int ry = startY + coords[i][1];

                    if (mouseX >= rx && mouseX <= rx + 110 && mouseY >= ry && mouseY <= ry + 52) {
                        if (be.isSlotActive(slotIdx)) {
                            if (mouseX >= rx + 65 && mouseX <= rx + 105 && mouseY >= ry + 32 && mouseY <= ry + 46) { 
                                removeListing(slotIdx); 
                                return true; 
                            }
                        } else {
                            if (mouseX >= rx + 20 && mouseX <= rx + 90 && mouseY >= ry + 32 && mouseY <= ry + 46) { 
                                openListingSetup(slotIdx); 
                                return true; 
                            }
                        }
                    }
                }
            }
        } else {
            // Customer clicks use the same origin as the customer draw code, 22 pixels below the
            // panel top.
            int x = this.field_2776;
            int y = this.field_2800 + 22;
            MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
            if (be != null) {
                if (be.isBrowseMode()) {
                    int activeCount = 0;
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeCount++;
                    boolean showSearch = activeCount > 8;
                    // The search field takes a click only while it is shown; a click anywhere else
                    // drops its focus and then falls through to the card tests.
                    if (showSearch && this.browseSearchField != null && this.browseSearchField.method_1885()) {
                        if (this.browseSearchField.method_25402(mouseX, mouseY, button)) {
                            this.browseSearchField.method_25365(true);
                            return true;
                        }
                        this.browseSearchField.method_25365(false);
                    }

                    // The filtered list is built again from the current search text, so the card
                    // under the mouse matches the one drawn.
                    List<Integer> activeSlots = new ArrayList<>();
                    String searchText = (this.browseSearchField != null) ? this.browseSearchField.method_1882().toLowerCase() : "";
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
                        if (be.isSlotActive(i)) {
                            class_1799 stack = be.getSlotCachedStack(i);
                            if (!stack.method_7960() && (searchText.isEmpty() || stack.method_7964().getString().toLowerCase().contains(searchText))) {
                                activeSlots.add(i);
                            }
                        }
                    }

                    int startY = y + (showSearch ? 12 : 0);
                    int visibleRows = 2;
                    int totalVisible = visibleRows * 2;
                    int totalItems = activeSlots.size();

                    for (int k = 0; k < totalVisible; k++) {
                        int itemIdx = (browseScrollIndex * 2) + k;
                        if (itemIdx >= totalItems) break;

                        int slotIdx = activeSlots.get(itemIdx);
                        int row = k / 2;
                        int col = k % 2;
                        int cardX = (col == 0) ? x + 10 : x + 114;
                        int cardY = startY + row * 38;

                        if (mouseX >= cardX && mouseX <= cardX + 100 && mouseY >= cardY && mouseY <= cardY + 36) {
                            openConfirmPurchase(slotIdx);
                            return true;
                        }
                    }
                } else {
                    // The buy box matches the bundle button from renderCustomerShopListings, x +
                    // 125 to x + 230 and y + 98 to y + 112. It is tested before the cards, and a
                    // click while no listing is active goes on to the card tests.
                    if (mouseX >= x + 125 && mouseX <= x + 230 && mouseY >= y + 98 && mouseY <= y + 112) {
                        boolean anyActive = false;
                        for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) { anyActive = true; break; }
                        if (anyActive) { openConfirmPurchase(0); return true; }
                    }

                    List<Integer> activeSlots = new ArrayList<>();
                    for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeSlots.add(i);

                    int visibleRows = 2;
                    int totalVisible = visibleRows * 2;
                    int totalItems = activeSlots.size();

                    for (int k = 0; k < totalVisible; k++) {
                        int itemIdx = (bundleScrollIndex * 2) + k;
                        if (itemIdx >= totalItems) break;
                        int row = k / 2;
                        int col = k % 2;
                        int cardX = (col == 0) ? x + 10 : x + 114;
                        int cardY = y + row * 38;
                        // A click on any bundle card also opens overlay 3 for slot 0, the same as
                        // the buy button.
                        if (mouseX >= cardX && mouseX <= cardX + 100 && mouseY >= cardY && mouseY <= cardY + 36) {
                            openConfirmPurchase(0);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached for slot clicks and for anything outside the custom areas.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Handles keys. While an overlay is open, key code 256 cancels it, overlay 1 passes keys to
     * the price field, and every other key returns false without reaching super.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.activeOverlay != 0) {
            if (keyCode == 256) { cancelOverlay(); return true; }
            if (this.activeOverlay == 1 && priceInput.method_25404(keyCode, scanCode, modifiers)) return true;
            return false;
        }

        // A shown, focused search field keeps all keys. Escape only drops its focus rather than
        // reaching super, and a key the field takes moves the browse list back to row 0, since the
        // filtered list has changed.
        if (this.browseSearchField != null && this.browseSearchField.method_1885() && this.browseSearchField.method_25370()) {
            if (keyCode == 256) { // Escape
                this.browseSearchField.method_25365(false);
                return true;
            }
            if (this.browseSearchField.method_25404(keyCode, scanCode, modifiers)) {
                this.browseScrollIndex = 0; // Reset scroll when searching
                return true;
            }
            // The focused field keeps every other key as well, so a letter bound to the inventory
            // or a hotbar slot types into it instead of reaching super.
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Handles typed characters. While overlay 1 is open only digits reach the price field, so its
     * text holds digits only; it can still be empty, and openConfirmListing rejects that.
     */
    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (this.activeOverlay == 1) {
            if (Character.isDigit(codePoint)) return this.priceInput.method_25400(codePoint, modifiers);
            return false;
        }

        // Typed characters go to the focused search field and move the browse list back to row 0
        // when the field takes them.
        if (this.activeOverlay != 1 && this.browseSearchField != null && this.browseSearchField.method_1885() && this.browseSearchField.method_25370()) {
            if (this.browseSearchField.method_25400(codePoint, modifiers)) {
                this.browseScrollIndex = 0;
                return true;
            }
        }

        return super.method_25400(codePoint, modifiers);
    }

    /**
     * Handles scroll for customers only, with no overlay open. A positive delta moves up one row
     * and a negative one down, limited to 0 and maxScroll, which is worked out the same way as in
     * the draw code. The customer scroll is taken even when it cannot move; owners fall through to
     * super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double delta) {
        MarketplaceShopBlockEntity be = this.field_2797.shopBlockEntity;
        if (be != null && !this.field_2797.isOwner && this.activeOverlay == 0) {
            if (be.isBrowseMode()) {
                int activeCount = 0;
                for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeCount++;
                boolean showSearch = activeCount > 8;

                List<Integer> activeSlots = new ArrayList<>();
                String searchText = (this.browseSearchField != null) ? this.browseSearchField.method_1882().toLowerCase() : "";
                for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
                    if (be.isSlotActive(i)) {
                        class_1799 stack = be.getSlotCachedStack(i);
                        if (!stack.method_7960() && (searchText.isEmpty() || stack.method_7964().getString().toLowerCase().contains(searchText))) {
                            activeSlots.add(i);
                        }
                    }
                }

                int visibleRows = 2;
                int totalItems = activeSlots.size();
                int maxScroll = Math.max(0, (totalItems + 1) / 2 - visibleRows);

                if (delta > 0) { if (browseScrollIndex > 0) browseScrollIndex--; }
                else if (delta < 0) { if (browseScrollIndex < maxScroll) browseScrollIndex++; }
                return true;
            } else {
                List<Integer> activeSlots = new ArrayList<>();
                for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) if (be.isSlotActive(i)) activeSlots.add(i);

                int visibleRows = 2;
                int totalItems = activeSlots.size();
                int maxScroll = Math.max(0, (totalItems + 1) / 2 - visibleRows);

                if (delta > 0) { if (bundleScrollIndex > 0) bundleScrollIndex--; }
                else if (delta < 0) { if (bundleScrollIndex < maxScroll) bundleScrollIndex++; }
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, delta);
    }

    /**
     * Draws a raised panel: a theme fill, a 1-pixel border, a highlight along the top and left
     * just inside it, and a shadow along the bottom and right.
     */
    private void drawMinecraftPanel(class_332 graphics, int x, int y, int w, int h) {
        WarehouseTheme theme = WarehouseTheme.activeTheme;
        graphics.method_25294(x, y, x + w, y + h, theme.panelBg);
        drawOutline(graphics, x, y, w, h, theme.panelBorder);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, theme.panelHighlight);
        graphics.method_25294(x + 1, y + 1, x + 2, y + h - 1, theme.panelHighlight);
        graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, theme.panelShadow);
        graphics.method_25294(x + w - 2, y + 1, x + w - 1, y + h - 1, theme.panelShadow);
    }

    /**
     * Draws an 18 by 18 sunken frame with shadow on the top and left edges and highlight on the
     * bottom and right, the reverse of the panel. Callers pass the slot position minus 1 so the
     * frame sits around the 16-pixel item.
     */
    private void drawMinecraftSlot(class_332 graphics, int x, int y) {
        WarehouseTheme theme = WarehouseTheme.activeTheme;
        graphics.method_25294(x, y, x + 18, y + 18, theme.slotBg);
        graphics.method_25294(x, y, x + 18, y + 1, theme.slotShadow);
        graphics.method_25294(x, y, x + 1, y + 18, theme.slotShadow);
        graphics.method_25294(x, y + 17, x + 18, y + 18, theme.slotHighlight);
        graphics.method_25294(x + 17, y, x + 18, y + 18, theme.slotHighlight);
    }

    /**
     * Enabled buttons use the raised bevel of drawMinecraftPanel; disabled ones swap shadow and
     * highlight so they look pressed in, and use the disabled fill.
     */
    private void drawMinecraftButton(class_332 graphics, int x, int y, int w, int h, boolean enabled) {
        WarehouseTheme theme = WarehouseTheme.activeTheme;
        graphics.method_25294(x, y, x + w, y + h, enabled ? theme.buttonBg : theme.buttonDisabledBg);
        drawOutline(graphics, x, y, w, h, theme.panelBorder);
        if (enabled) {
            graphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, theme.panelHighlight);
            graphics.method_25294(x + 1, y + 1, x + 2, y + h - 1, theme.panelHighlight);
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, theme.panelShadow);
            graphics.method_25294(x + w - 2, y + 1, x + w - 1, y + h - 1, theme.panelShadow);
        } else {
            graphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, theme.panelShadow);
            graphics.method_25294(x + 1, y + 1, x + 2, y + h - 1, theme.panelShadow);
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, theme.panelHighlight);
            graphics.method_25294(x + w - 2, y + 1, x + w - 1, y + h - 1, theme.panelHighlight);
        }
    }

    /**
     * The active tab is drawn full height with no bottom shadow and a panel-coloured strip two
     * pixels tall over its lower edge, so it joins the panel below. Inactive tabs start 2 pixels
     * lower with a sunken bevel.
     */
    private void drawMinecraftTab(class_332 graphics, int x, int y, int w, int h, boolean active) {
        WarehouseTheme theme = WarehouseTheme.activeTheme;
        if (active) {
            graphics.method_25294(x, y, x + w, y + h, theme.panelBg);
            drawOutline(graphics, x, y, w, h, theme.panelBorder);
            graphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, theme.panelHighlight);
            graphics.method_25294(x + 1, y + 1, x + 2, y + h - 1, theme.panelHighlight);
            graphics.method_25294(x + w - 2, y + 1, x + w - 1, y + h - 1, theme.panelShadow);
            graphics.method_25294(x + 1, y + h - 1, x + w - 1, y + h + 1, theme.panelBg);
        } else {
            graphics.method_25294(x, y + 2, x + w, y + h, theme.buttonDisabledBg);
            drawOutline(graphics, x, y + 2, w, h - 2, theme.panelBorder);
            graphics.method_25294(x + 1, y + 3, x + w - 1, y + 4, theme.slotShadow);
            graphics.method_25294(x + 1, y + 3, x + 2, y + h - 1, theme.slotShadow);
            graphics.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, theme.panelHighlight);
            graphics.method_25294(x + w - 2, y + 3, x + w - 1, y + h - 1, theme.panelHighlight);
        }
    }

    /**
     * Draws four 1-pixel edges inside the box; the side strips skip the corner pixels the top and
     * bottom strips already cover.
     */
    private void drawOutline(class_332 graphics, int x, int y, int w, int h, int color) {
        graphics.method_25294(x, y, x + w, y + 1, color);
        graphics.method_25294(x, y + h - 1, x + w, y + h, color);
        graphics.method_25294(x, y + 1, x + 1, y + h - 1, color);
        graphics.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /**
     * Draws text labels at positions relative to the panel origin, unlike the background code,
     * which adds field_2776 and field_2800. For 6 rows the player inventory label sits at 18 + 108
     * + 14 - 10 = 130.
     */
    @Override
    protected void method_2388(@NotNull class_332 guiGraphics, int mouseX, int mouseY) {
        if (this.field_2797.isOwner) {
            guiGraphics.method_51439(this.field_22793, class_2561.method_43471("telverel.gui.warehouse_storage"), 8, 6, WarehouseTheme.activeTheme.textColor, false);
            guiGraphics.method_51433(this.field_22793, this.field_2797.shopName, warehouseWidth + 8, 6, WarehouseTheme.activeTheme.textColor, false);
            int playerInvY = 18 + (this.field_2797.rows * 18) + 14;
            guiGraphics.method_51439(this.field_22793, playerInventory.method_5476(), 8, playerInvY - 10, WarehouseTheme.activeTheme.textColor, false);
        } else {
            guiGraphics.method_51433(this.field_22793, this.field_2797.shopName, 10, 6, WarehouseTheme.activeTheme.textColor, false);
            guiGraphics.method_51439(this.field_22793, class_2561.method_43469("telverel.gui.owner", this.field_2797.ownerName), 130, 6, WarehouseTheme.activeTheme.textInactiveColor, false);
        }
    }

    /**
     * Draws a tab of currency balances to the left of the main panel, 75 wide and 8 + 26 pixels
     * per balance tall. It is drawn only when the cache has balances; method_2380 shows the full
     * figures for the hovered row.
     */
    private void renderSideCurrencyTab(class_332 guiGraphics, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        Map<String, ClientCurrencyCache.Entry> balances = ClientCurrencyCache.getBalances();
        if (balances.isEmpty()) return;
        int tabWidth = 75;
        int rowHeight = 26;
        int tabHeight = 8 + balances.size() * rowHeight;
        int tabX = x - tabWidth;
        int tabY = y + 16;
        drawMinecraftPanel(guiGraphics, tabX, tabY, tabWidth, tabHeight);
        // A 1-pixel strip drawn over the join between the side tab and the main panel.
        guiGraphics.method_25294(x - 1, tabY + 1, x, tabY + tabHeight - 1, 0xFFC6C6C6);
        int idx = 0;
        for (Map.Entry<String, ClientCurrencyCache.Entry> entry : balances.entrySet()) {
            String groupName = entry.getKey();
            ClientCurrencyCache.Entry bal = entry.getValue();
            // A balance with no icon id, or whose id resolves to no item or to
            // class_1802.field_8162, draws nothing but still takes its row, so rows keep the same
            // spacing as the hover rows in method_2380.
            if (bal.iconItem == null || bal.iconItem.isEmpty()) { idx++; continue; }
            class_2960 itemId = new class_2960(bal.iconItem);
            class_1792 item = class_7923.field_41178.method_10223(itemId);
            if (item == null || item == class_1802.field_8162) { idx++; continue; }
            class_1799 iconStack = new class_1799(item);
            int iy = tabY + 4 + idx * rowHeight;
            guiGraphics.method_51445(iconStack, tabX + 4, iy + 4);
            guiGraphics.method_51439(this.field_22793, class_2561.method_43469("telverel.gui.currency_group", groupName.toUpperCase()), tabX + 24, iy + 3, WarehouseTheme.activeTheme.textColor, false);
            String balText = formatBalance(bal.total());
            guiGraphics.method_51433(this.field_22793, balText, tabX + 24, iy + 13, WarehouseTheme.activeTheme.textColor, false);
            idx++;
        }
    }

    /**
     * Shortens a balance to one decimal place with a suffix: 1_240_000 gives "1.2M", 1_500 gives
     * "1.5k" and 999 stays "999". String.format uses the default locale, so the decimal mark can
     * differ.
     */
    private String formatBalance(long amount) {
        if (amount >= 1_000_000_000) return String.format("%.1fB", (double)amount / 1_000_000_000);
        if (amount >= 1_000_000) return String.format("%.1fM", (double)amount / 1_000_000);
        if (amount >= 1_000) return String.format("%.1fk", (double)amount / 1_000);
        return String.valueOf(amount);
    }

    /**
     * Full amount with the default locale's grouping for tooltips; in an English locale 1234567
     * gives "1,234,567".
     */
    private String formatFullBalance(long amount) {
        return NumberFormat.getInstance().format(amount);
    }
}

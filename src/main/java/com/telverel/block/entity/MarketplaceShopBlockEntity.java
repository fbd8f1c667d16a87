/*
 * Stores one shop's state: the owner's id and name, the shop name, two mode flags, and four
 * parallel arrays of 64 entries that together make up the listing slots. Each setter updates its
 * fields and then calls changed(). changed() calls method_5431 and, on the server only,
 * method_8413 for the block's position. Saving writes only the active slots as a list of entries.
 * Loading clears every slot before refilling the listed ones, so removed listings do not linger.
 * Getters answer out-of-range slots with inactive, empty, zero or empty-string values.
 */
package com.telverel.block.entity;

import com.telverel.registry.MarketplaceRegistry;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2680;

/**
 * Owner, shop name, modes and 64 listing slots (active, stack, price, currency). Every change is
 * saved and, on the server, sent to the client copy.
 */
public class MarketplaceShopBlockEntity extends class_2586 {

    /**
     * The four arrays, inRange and the save loop all use this size. Listing entries with a slot
     * outside 0..63 are dropped on load.
     */
    public static final int SLOTS = 64;

    private UUID ownerUuid;
    private String ownerName = "";
    private String shopName = "";
    private boolean autoRefill;
    private boolean browseMode;
    /**
     * Slot i is described by index i of all four arrays together, so they are changed together, as
     * setListing and clearListing do.
     */
    private final boolean[] slotActive = new boolean[SLOTS];
    private final class_1799[] slotStacks = new class_1799[SLOTS];
    private final long[] slotPrices = new long[SLOTS];
    private final String[] slotCurrencies = new String[SLOTS];

    public MarketplaceShopBlockEntity(class_2338 pos, class_2680 state) {
        super(MarketplaceRegistry.SHOP_BLOCK_ENTITY.get(), pos, state);
        // Filling the arrays up front means no stack or currency entry starts as null.
        clearSlots();
    }

    private void clearSlots() {
        Arrays.fill(slotActive, false);
        Arrays.fill(slotStacks, class_1799.field_8037);
        Arrays.fill(slotPrices, 0L);
        Arrays.fill(slotCurrencies, "");
    }

    private static boolean inRange(int slot) {
        return slot >= 0 && slot < SLOTS;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getShopName() {
        return shopName;
    }

    public boolean isAutoRefill() {
        return autoRefill;
    }

    public boolean isBrowseMode() {
        return browseMode;
    }

    /**
     * Out-of-range slots read as inactive, e.g. slot 64 or -1 gives false.
     */
    public boolean isSlotActive(int slot) {
        return inRange(slot) && slotActive[slot];
    }

    public class_1799 getSlotCachedStack(int slot) {
        return inRange(slot) ? slotStacks[slot] : class_1799.field_8037;
    }

    public long getSlotPrice(int slot) {
        return inRange(slot) ? slotPrices[slot] : 0L;
    }

    public String getSlotCurrency(int slot) {
        return inRange(slot) ? slotCurrencies[slot] : "";
    }

    public void setOwner(UUID uuid, String name) {
        this.ownerUuid = uuid;
        this.ownerName = name;
        changed();
    }

    public void setShopName(String name) {
        this.shopName = name;
        changed();
    }

    public void setAutoRefill(boolean autoRefill) {
        this.autoRefill = autoRefill;
        changed();
    }

    public void setBrowseMode(boolean browseMode) {
        this.browseMode = browseMode;
        changed();
    }

    public void setListing(int slot, class_1799 stack, long price, String currency) {
        // An out-of-range slot is ignored without notice, and changed() is not called.
        if (!inRange(slot)) return;
        slotActive[slot] = true;
        slotStacks[slot] = stack;
        slotPrices[slot] = price;
        slotCurrencies[slot] = currency;
        changed();
    }

    /**
     * Changes the listed stock only; price and currency stay.
     */
    public void setSlotStack(int slot, class_1799 stack) {
        // The active flag is left alone, so stock set on an inactive slot is kept in memory but
        // not saved.
        if (!inRange(slot)) return;
        slotStacks[slot] = stack;
        changed();
    }

    public void clearListing(int slot) {
        if (!inRange(slot)) return;
        // All four entries are reset, so the slot drops out of the saved list and a later
        // setListing starts from defaults.
        slotActive[slot] = false;
        slotStacks[slot] = class_1799.field_8037;
        slotPrices[slot] = 0L;
        slotCurrencies[slot] = "";
        changed();
    }

    private void changed() {
        method_5431();
        // Only the server copy pushes itself to clients; the screen edits the client copy directly.
        if (field_11863 != null && !field_11863.field_9236) {
            class_2680 state = method_11010();
            // The same state is passed as old and new, so the block itself does not change.
            field_11863.method_8413(field_11867, state, state, 3);
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // Owner is written only when one is set; a missing key loads back as null.
        if (ownerUuid != null) tag.method_25927("Owner", ownerUuid);
        tag.method_10582("OwnerName", ownerName);
        tag.method_10582("ShopName", shopName);
        tag.method_10556("AutoRefill", autoRefill);
        tag.method_10556("BrowseMode", browseMode);
        class_2499 listings = new class_2499();
        for (int i = 0; i < SLOTS; i++) {
            // Inactive slots are skipped, so the list holds only live listings, each with its slot
            // index.
            if (!slotActive[i]) continue;
            class_2487 entry = new class_2487();
            entry.method_10569("Slot", i);
            entry.method_10566("Item", slotStacks[i].method_7953(new class_2487()));
            entry.method_10544("Price", slotPrices[i]);
            entry.method_10582("Currency", slotCurrencies[i]);
            listings.add(entry);
        }
        tag.method_10566("Listings", listings);
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // An absent Owner key means no owner, as for a new entity before setOwner runs.
        ownerUuid = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        ownerName = tag.method_10558("OwnerName");
        shopName = tag.method_10558("ShopName");
        autoRefill = tag.method_10577("AutoRefill");
        browseMode = tag.method_10577("BrowseMode");
        // The same entity can load more than once, so any slot missing from the new list would
        // otherwise keep its old listing.
        clearSlots();
        class_2499 listings = tag.method_10554("Listings", 10);
        for (int i = 0; i < listings.size(); i++) {
            class_2487 entry = listings.method_10602(i);
            int slot = entry.method_10550("Slot");
            // Entries whose slot lies outside 0..63 are skipped.
            if (!inRange(slot)) continue;
            slotActive[slot] = true;
            slotStacks[slot] = class_1799.method_7915(entry.method_10562("Item"));
            slotPrices[slot] = entry.method_10537("Price");
            slotCurrencies[slot] = entry.method_10558("Currency");
        }
    }

    @Override
    public class_2487 method_16887() {
        // Updates carry the full saved tag, so clients get the owner, the names, the modes and
        // every active listing.
        return method_38244();
    }

    @Override
    public class_2622 method_38235() {
        // The update packet is built from this entity and carries the tag above.
        return class_2622.method_38585(this);
    }
}

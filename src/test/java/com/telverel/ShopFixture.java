package com.telverel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rpgwarehouse.storage.db.DatabaseManager;
import com.telverel.block.entity.MarketplaceShopBlockEntity;
import com.telverel.inventory.MarketplaceShopMenu;
import com.telverel.registry.MarketplaceRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/**
 * One stand-in game per test: an owner and a customer, and the owner's shop placed at POS. Screen
 * points below follow the screens' own layout on the host's 520x280 window.
 */
abstract class ShopFixture {
    static final class_2338 POS = new class_2338(0, 64, 0);
    // Owner view: leftPos 51, topPos 28. Overlays: x 160, y 90.
    static final int NEXT_X = 215, NEXT_Y = 175, PRICE_X = 260, PRICE_Y = 146;

    Path dir;
    Game game;
    class_3222 owner;
    class_3222 customer;

    @BeforeEach
    void startGame() throws Exception {
        dir = Files.createTempDirectory(Files.createDirectories(Path.of("target", "games")), "game");
        game = Game.start(dir);
        owner = game.join("Owner");
        customer = game.join("Customer");
        game.place(owner, POS, new class_1799(MarketplaceRegistry.SHOP_BLOCK_ITEM.get()));
    }

    @AfterEach
    void stopGame() {
        DatabaseManager.close();
    }

    /** Rows written the way the warehouse's other screens would. */
    void sql(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("rpgwarehouse.db"));
                PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    void open(class_3222 player) {
        game.actAs(player);
        game.use(player, POS, false);
        game.tick();
    }

    MarketplaceShopBlockEntity shop(boolean client) {
        return (MarketplaceShopBlockEntity) (client ? game.clientLevel : game.serverLevel).method_8321(POS);
    }

    static MarketplaceShopMenu menu(class_3222 player, boolean client) {
        return (MarketplaceShopMenu) (client ? player.standInClient.field_7512 : player.field_7512);
    }

    List<String> texts(int mouseX, int mouseY) {
        game.render(mouseX, mouseY);
        return game.lastTexts;
    }

    static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    /** Owner view: warehouse slot 0-53, or 100 + inventory index 0-35. */
    static int slotX(int slot) {
        return 59 + (slot >= 100 ? (slot - 100) % 9 : slot % 9) * 18 + 8;
    }

    static int slotY(int slot) {
        if (slot < 100) return 46 + slot / 9 * 18 + 8;
        int inv = slot - 100;
        return 28 + (inv < 9 ? 198 : 140 + (inv - 9) / 9 * 18) + 8;
    }

    /** Owner view: a point on card 0-3's button ("List item" or "Unlist"). */
    static int cardX(int card, boolean unlist) {
        return 229 + (card % 2 == 0 ? 8 : 122) + (unlist ? 85 : 55);
    }

    static int cardY(int card) {
        return 54 + (card < 2 ? 0 : 60) + 39;
    }

    /** The owner's listing through the screen: select, List item, price, Next, Confirm. */
    void list(int slot, int card, String price) {
        game.click(slotX(slot), slotY(slot), 1);
        game.click(cardX(card, false), cardY(card), 0);
        game.click(PRICE_X, PRICE_Y, 0);
        game.type(price);
        game.click(NEXT_X, NEXT_Y, 0);
        assertTrue(texts(0, 0).contains("Confirm Listing"), "confirm overlay");
        game.click(NEXT_X, NEXT_Y, 0);
    }
}

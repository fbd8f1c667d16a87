/*
 * Keeps one JDBC connection to a SQLite file in a static field, and runs every read and write
 * through it with prepared statements. init must run before any other method, because the helpers
 * use the connection without checking it; close drops it. Stacks are stored as the string form of
 * their saved tag and parsed back on read. Balance changes are single statements, and a tab's
 * contents are replaced inside one transaction.
 */
package com.rpgwarehouse.storage.db;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2522;

/**
 * The warehouse's SQLite store: items per tab, player data, tab names, locked slots, currency
 * balances and sale records. Stacks are kept as the text of their saved tag.
 */
public final class DatabaseManager {

    /**
     * IF NOT EXISTS lets init run on an existing file without touching its data. The composite
     * primary keys allow one row per player, tab and slot, and one balance per player and group.
     * The sales table has no key, so every sale is its own row.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS warehouse_items (uuid TEXT, tab INTEGER, slot INTEGER, item TEXT,"
                    + " PRIMARY KEY(uuid, tab, slot))",
            "CREATE TABLE IF NOT EXISTS player_data (uuid TEXT PRIMARY KEY, unlocked_tabs INTEGER, theme TEXT)",
            "CREATE TABLE IF NOT EXISTS tab_names (uuid TEXT, tab INTEGER, name TEXT, PRIMARY KEY(uuid, tab))",
            "CREATE TABLE IF NOT EXISTS locked_slots (uuid TEXT, tab INTEGER, slot INTEGER, reason TEXT,"
                    + " PRIMARY KEY(uuid, tab, slot))",
            "CREATE TABLE IF NOT EXISTS currency_balances (uuid TEXT, currency_group TEXT, balance INTEGER,"
                    + " PRIMARY KEY(uuid, currency_group))",
            "CREATE TABLE IF NOT EXISTS sales (item TEXT, unit_price REAL)"
    };

    /**
     * Null until init runs and again after close.
     */
    private static Connection connection;

    private DatabaseManager() {
    }

    public static void init(Path file) {
        // Closing any earlier connection first means a second init does not leave one open.
        close();
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            // The absolute path keeps the JDBC URL independent of the working directory.
            connection = DriverManager.getConnection("jdbc:sqlite:" + file.toAbsolutePath());
            for (String sql : SCHEMA) {
                try (PreparedStatement ps = connection.prepareStatement(sql)) {
                    ps.executeUpdate();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (SQLException e) {
            throw new RuntimeException("Could not open the warehouse database " + file, e);
        }
    }

    public static void close() {
        if (connection == null)
            return;
        try {
            connection.close();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            // Cleared in finally, so a failed close still lets a later init open a new connection.
            connection = null;
        }
    }

    private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            // JDBC parameters are 1-based, hence i + 1. setObject lets the driver pick the SQL
            // type from each Java value.
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    private static int update(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, args)) {
            // Returns the number of rows changed, which takeBalance relies on.
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first column of the first row, or null when there is no row.
     */
    private static Object queryValue(String sql, Object... args) {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            // Only the first row is read, and any further rows are ignored.
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Always size entries; slots without a stored stack are empty.
     */
    public static List<class_1799> getItems(UUID uuid, int tab, int size) {
        List<class_1799> items = new ArrayList<>(size);
        // Every slot is prefilled with the empty stack, so a slot with no row comes back empty.
        for (int i = 0; i < size; i++) {
            items.add(class_1799.field_8037);
        }
        try (PreparedStatement ps = prepare("SELECT slot, item FROM warehouse_items WHERE uuid = ? AND tab = ?",
                uuid.toString(), tab); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                int slot = rs.getInt(1);
                // Rows outside 0..size-1 are left out of the result but stay in the table, e.g. a
                // stored slot 60 with size 54.
                if (slot >= 0 && slot < size) {
                    items.set(slot, class_1799.method_7915(class_2522.method_10718(rs.getString(2))));
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return items;
    }

    /**
     * Replaces the whole tab with the given slots, in one transaction.
     */
    public static void saveItems(UUID uuid, int tab, List<class_1799> items) {
        try {
            // With auto-commit off, the delete and all the inserts commit together, so the tab is
            // never left half written.
            connection.setAutoCommit(false);
            try {
                // Deleting first means a slot that is now empty simply has no row.
                try (PreparedStatement ps = prepare("DELETE FROM warehouse_items WHERE uuid = ? AND tab = ?",
                        uuid.toString(), tab)) {
                    ps.executeUpdate();
                }
                try (PreparedStatement ps = connection.prepareStatement(
                        "INSERT INTO warehouse_items (uuid, tab, slot, item) VALUES (?, ?, ?, ?)")) {
                    for (int i = 0; i < items.size(); i++) {
                        class_1799 stack = items.get(i);
                        // Null and empty stacks get no row, which matches getItems filling those
                        // slots with the empty stack.
                        if (stack == null || stack.method_7960())
                            continue;
                        ps.setString(1, uuid.toString());
                        ps.setInt(2, tab);
                        ps.setInt(3, i);
                        // Saved as the tag's string form, the same text getItems parses.
                        ps.setString(4, stack.method_7953(new class_2487()).toString());
                        ps.executeUpdate();
                    }
                }
                connection.commit();
            } catch (SQLException | RuntimeException e) {
                // Rolling back on any failure, including runtime exceptions, leaves the previous
                // tab contents in place.
                connection.rollback();
                throw e;
            } finally {
                // Auto-commit is restored in every case, because the other methods run single
                // statements on the same connection.
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getUnlockedTabs(UUID uuid) {
        Object value = queryValue("SELECT unlocked_tabs FROM player_data WHERE uuid = ?", uuid.toString());
        // A player with no row counts as having 1 unlocked tab.
        return value instanceof Number n ? n.intValue() : 1;
    }

    public static String getTabName(UUID uuid, int tab) {
        Object value = queryValue("SELECT name FROM tab_names WHERE uuid = ? AND tab = ?", uuid.toString(), tab);
        return value != null ? value.toString() : null;
    }

    public static String getPlayerTheme(UUID uuid) {
        Object value = queryValue("SELECT theme FROM player_data WHERE uuid = ?", uuid.toString());
        // Falls back to "default", which byName maps to the default theme, as it does any name
        // other than "dark".
        return value != null ? value.toString() : "default";
    }

    public static boolean isSlotLocked(UUID uuid, int tab, int slot) {
        // Any matching row counts as locked, whatever its reason.
        return queryValue("SELECT 1 FROM locked_slots WHERE uuid = ? AND tab = ? AND slot = ?",
                uuid.toString(), tab, slot) != null;
    }

    /**
     * Slot -> reason for every locked slot of the tab, in slot order.
     */
    public static Map<Integer, String> getLockedSlots(UUID uuid, int tab) {
        Map<Integer, String> locked = new LinkedHashMap<>();
        try (PreparedStatement ps = prepare(
                "SELECT slot, reason FROM locked_slots WHERE uuid = ? AND tab = ? ORDER BY slot",
                uuid.toString(), tab); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                String reason = rs.getString(2);
                // A null reason becomes an empty string, so the map's values are never null.
                locked.put(rs.getInt(1), reason != null ? reason : "");
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return locked;
    }

    public static long getBalance(UUID uuid, String group) {
        Object value = queryValue("SELECT balance FROM currency_balances WHERE uuid = ? AND currency_group = ?",
                uuid.toString(), group);
        // No row means a balance of 0.
        return value instanceof Number n ? n.longValue() : 0;
    }

    /**
     * Takes the amount only when the balance covers it; otherwise nothing changes.
     */
    public static boolean takeBalance(UUID uuid, String group, long amount) {
        // The balance >= ? condition makes the check and the subtraction one statement. E.g. with
        // a balance of 50, taking 80 matches no row, the balance stays 50 and the result is false.
        // A player with no row also gets false.
        return update("UPDATE currency_balances SET balance = balance - ?"
                + " WHERE uuid = ? AND currency_group = ? AND balance >= ?",
                amount, uuid.toString(), group, amount) == 1;
    }

    public static void addBalance(UUID uuid, String group, long amount) {
        // Upsert: the first deposit inserts the row and later ones add to it, e.g. 30 then 20
        // leaves 50. A negative amount is added as it is and lowers the balance.
        update("INSERT INTO currency_balances (uuid, currency_group, balance) VALUES (?, ?, ?)"
                + " ON CONFLICT(uuid, currency_group) DO UPDATE SET balance = balance + excluded.balance",
                uuid.toString(), group, amount);
    }

    public static void recordSale(String itemId, double unitPrice) {
        // Each call appends one row, so every sale counts equally in the average.
        update("INSERT INTO sales (item, unit_price) VALUES (?, ?)", itemId, unitPrice);
    }

    public static Map<String, Double> getAveragePrices() {
        Map<String, Double> prices = new LinkedHashMap<>();
        // AVG runs over all rows of an item, e.g. sales at 10 and 20 give 15.0. Ordering by item
        // makes the map iterate in id order.
        try (PreparedStatement ps = prepare("SELECT item, AVG(unit_price) FROM sales GROUP BY item ORDER BY item");
                ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                prices.put(rs.getString(1), rs.getDouble(2));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return prices;
    }
}

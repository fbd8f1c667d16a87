/*
 * Bundles the twelve colours the warehouse screens draw with, and offers two fixed palettes. The
 * palette in use is kept in a static field. The theme packet's receiver replaces activeTheme
 * through byName.
 */
package com.rpgwarehouse.storage.client;

/**
 * Colours of the warehouse screens, picked by the theme name the server syncs.
 */
public final class WarehouseTheme {

    /**
     * The three text colours are plain six-digit values. The panel, slot and button colours carry
     * 0xFF in their top byte, e.g. 0xFFC6C6C6.
     */
    public static final WarehouseTheme DEFAULT = new WarehouseTheme(0x404040, 0x404040, 0x808080,
            0xFFC6C6C6, 0xFF000000, 0xFFFFFFFF, 0xFF555555,
            0xFF8B8B8B, 0xFF373737, 0xFFFFFFFF, 0xFFA0A0A0, 0xFF6E6E6E);
    public static final WarehouseTheme DARK = new WarehouseTheme(0xE0E0E0, 0xFFFFFF, 0x909090,
            0xFF2B2B2B, 0xFF000000, 0xFF4A4A4A, 0xFF161616,
            0xFF1E1E1E, 0xFF101010, 0xFF3C3C3C, 0xFF3A3A3A, 0xFF242424);

    /**
     * Starts as DEFAULT until a theme packet arrives. It is public and mutable, and every reader
     * shares the same value.
     */
    public static WarehouseTheme activeTheme = DEFAULT;

    public final int textColor;
    public final int textActiveColor;
    public final int textInactiveColor;
    public final int panelBg;
    public final int panelBorder;
    public final int panelHighlight;
    public final int panelShadow;
    public final int slotBg;
    public final int slotShadow;
    public final int slotHighlight;
    public final int buttonBg;
    public final int buttonDisabledBg;

    private WarehouseTheme(int textColor, int textActiveColor, int textInactiveColor, int panelBg,
            int panelBorder, int panelHighlight, int panelShadow, int slotBg, int slotShadow,
            int slotHighlight, int buttonBg, int buttonDisabledBg) {
        this.textColor = textColor;
        this.textActiveColor = textActiveColor;
        this.textInactiveColor = textInactiveColor;
        this.panelBg = panelBg;
        this.panelBorder = panelBorder;
        this.panelHighlight = panelHighlight;
        this.panelShadow = panelShadow;
        this.slotBg = slotBg;
        this.slotShadow = slotShadow;
        this.slotHighlight = slotHighlight;
        this.buttonBg = buttonBg;
        this.buttonDisabledBg = buttonDisabledBg;
    }

    /**
     * "dark" gives the dark theme; any other name the default one.
     */
    public static WarehouseTheme byName(String name) {
        // The match is exact and case-sensitive, so "Dark" gives DEFAULT. Calling equals on the
        // literal means a null name also gives DEFAULT instead of throwing.
        return "dark".equals(name) ? DARK : DEFAULT;
    }
}

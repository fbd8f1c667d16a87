/*
 * Draws the items a marketplace shop block is offering above the block, with floating text above
 * them. The render method first collects the slots that are active and hold a non-empty cached
 * stack, then takes one of two layouts. One item hovers over the centre and spins. Several items
 * orbit the centre at evenly spaced angles. Both layouts animate from the world's game time plus
 * the partial tick. A helper then draws one or two text lines that always face the camera. Every
 * pose change is pushed and popped around its own draw, so no transform leaks into the next item
 * or line.
 */
package com.telverel.client.renderer;

import com.telverel.block.entity.MarketplaceShopBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_898;

import org.joml.Matrix4f;

public class MarketplaceShopBlockEntityRenderer implements class_827<MarketplaceShopBlockEntity> {

    /**
     * The context is accepted but not kept; the font, item renderer and dispatcher are fetched
     * from the client instance on each draw.
     */
    public MarketplaceShopBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(MarketplaceShopBlockEntity blockEntity, float partialTick, class_4587 poseStack,
            class_4597 bufferSource, int combinedLight, int combinedOverlay) {
        // Without a world there is no game time to animate with and no level to pass to the item
        // renderer, so nothing is drawn.
        if (blockEntity.method_10997() == null)
            return;

        // Slots are collected in ascending index order, so each item's position in this list fixes
        // its place in the orbit.
        List<Integer> activeSlots = new ArrayList<>();
        for (int i = 0; i < MarketplaceShopBlockEntity.SLOTS; i++) {
            if (blockEntity.isSlotActive(i) && !blockEntity.getSlotCachedStack(i).method_7960()) {
                activeSlots.add(i);
            }
        }

        int activeCount = activeSlots.size();
        // With no visible items the text is skipped as well, so an empty shop draws nothing at
        // all.
        if (activeCount == 0)
            return;

        // Game time plus the partial tick gives a smooth clock; at time 100 the base angle is 100
        // × 0.04 = 4 radians.
        float time = blockEntity.method_10997().method_8510() + partialTick;
        float baseAngle = time * 0.04f; // Movement speed

        class_327 font = class_310.method_1551().field_1772;

        if (activeCount == 1) {
            int slot = activeSlots.get(0);
            class_1799 stack = blockEntity.getSlotCachedStack(slot);

            // Positioned just above the podium
            double px = 0.5;
            // The height bobs between 1.20 and 1.30 blocks, one sine period every 2π / 0.1 ≈ 63
            // ticks.
            double py = 1.25 + Math.sin(time * 0.1f) * 0.05;
            double pz = 0.5;

            poseStack.method_22903();
            poseStack.method_22904(px, py, pz);
            poseStack.method_22907(class_7833.field_40716.rotation(baseAngle));
            // Scaling is applied after translation and rotation, so it shrinks the item without
            // changing where it sits.
            poseStack.method_22905(0.5f, 0.5f, 0.5f);

            class_310.method_1551().method_1480().method_23178(
                    stack,
                    class_811.field_4318,
                    combinedLight,
                    combinedOverlay,
                    poseStack,
                    bufferSource,
                    blockEntity.method_10997(),
                    0);
            // Popping restores the pose that the caller passed in, which the text drawing below
            // relies on.
            poseStack.method_22909();
        } else {
            // Orbital positioning for bundles
            double radius = activeCount > 4 ? 0.35 : 0.25;
            // Items are spaced 2π / count apart; with 3 items they sit 2.094 radians apart on a
            // 0.25 ring, and more than 4 items widen the ring to 0.35.
            for (int i = 0; i < activeCount; i++) {
                int slot = activeSlots.get(i);
                class_1799 stack = blockEntity.getSlotCachedStack(slot);

                // For item 1 of 3 at base angle 4, the angle is 4 + 2.094 = 6.094 radians, so the
                // ring turns as a whole over time.
                double angle = baseAngle + (i * (Math.PI * 2 / activeCount));

                // Positioned just above the podium
                double px = 0.5 + Math.cos(angle) * radius;
                // Adding i to the phase makes each item bob out of step with its neighbours
                // instead of all rising together.
                double py = 1.25 + Math.sin(time * 0.1f + i) * 0.04;
                double pz = 0.5 + Math.sin(angle) * radius;

                poseStack.method_22903();
                poseStack.method_22904(px, py, pz);
                // Each item spins on its own axis, offset by one radian per index, while the ring
                // rotates as well.
                poseStack.method_22907(class_7833.field_40716.rotation(baseAngle + i));
                poseStack.method_22905(0.4f, 0.4f, 0.4f);

                class_310.method_1551().method_1480().method_23178(
                        stack,
                        class_811.field_4318,
                        combinedLight,
                        combinedOverlay,
                        poseStack,
                        bufferSource,
                        blockEntity.method_10997(),
                        0);
                poseStack.method_22909();
            }
        }

        // Price and Info Text
        if (blockEntity.isBrowseMode()) {
            // In browse mode a single translated label replaces the price lines.
            class_2561 priceText = class_2561.method_43471("telverel.gui.browse_items");
            float textY = 1.65F + (float) Math.sin(time * 0.1f) * 0.03f;
            renderFloatingText(poseStack, bufferSource, font, priceText, 0.5F, textY, 0.5F, 0xFFFFA500, combinedLight);
        } else {
            // The price and currency come only from slot 0, even when several slots are shown. The
            // § prefixes are text formatting codes that set the colour.
            long price = blockEntity.getSlotPrice(0);
            String currency = blockEntity.getSlotCurrency(0);
            class_2561 line1 = class_2561.method_43470("§e" + price + " " + currency);
            class_2561 line2 = class_2561.method_43470("§7Bundle - See Shop for Details");

            float textY = 1.65F + (float) Math.sin(time * 0.1f) * 0.03f;
            // The two lines sit 0.06 above and below the shared bobbing height, so they move
            // together.
            renderFloatingText(poseStack, bufferSource, font, line1, 0.5F, textY + 0.06F, 0.5F, 0xFFFFA500,
                    combinedLight);
            renderFloatingText(poseStack, bufferSource, font, line2, 0.5F, textY - 0.06F, 0.5F, 0xFFFFA500,
                    combinedLight);
        }
    }

    /**
     * Places the text at the given block-relative point and turns it to match the camera
     * orientation so it always faces the viewer. It then scales the text down to world size and
     * draws it centred, with a translucent background.
     */
    private void renderFloatingText(class_4587 poseStack, class_4597 buffer, class_327 font,
            class_2561 text, float x, float y, float z, int color, int combinedLight) {
        poseStack.method_22903();
        poseStack.method_46416(x, y, z);

        class_898 dispatcher = class_310.method_1551().method_1561();
        poseStack.method_22907(dispatcher.method_24197());
        // The negative X and Y scale flips the text so it reads upright and left to right; 0.02
        // makes one font pixel 1/50 of a block.
        poseStack.method_22905(-0.02F, -0.02F, 0.02F);

        Matrix4f matrix = poseStack.method_23760().method_23761();
        // Shifting left by half the text width centres it; text 50 units wide starts at -25.
        float textX = -font.method_27525(text) / 2.0F;
        font.method_30882(text, textX, 0, color, false, matrix, buffer, class_327.class_6415.field_33993, 0x40000000,
                combinedLight);
        poseStack.method_22909();
    }
}

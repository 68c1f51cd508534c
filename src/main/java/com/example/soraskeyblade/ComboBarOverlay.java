package com.example.soraskeyblade;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a small on-screen bar below your crosshair showing your current combo progress, split into
 * three equal segments that fill in as combo hits land, stay full during the recovery lock and then
 * deflate back down.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ComboBarOverlay {

    private static final int SEGMENTS = 3;          // number of segments in the bar
    private static final int SEGMENT_W = 8;         // each segment is 8 pixels wide
    private static final int SEGMENT_H = 5;         // 5 pixels tall
    private static final int BAR_Y_OFFSET = 12;     // gap below crosshair center

    private static final float DEFLATE_DURATION_TICKS = 6f;

    private static final int BORDER_COLOR = 0xB0FFFFFF;  // translucent white
    private static final int EMPTY_COLOR = 0xB0E8E8E8;   // translucent light gray
    private static final int FILLED_COLOR = 0xB0000000;  // translucent black

    private static final String COMBO_COUNT_KEY = "ComboCount";
    private static final String COMBO_WINDOW_END_KEY = "ComboWindowEndTick";
    private static final String COMBO_LOCKED_UNTIL_KEY = "ComboLockedUntilTick";

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Only the post-crosshair pass draws, so the bar is drawn once per frame, after the
        // crosshair.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof KeybladeItem) || !KeybladeItem.isOwner(stack, player)) {
            return;
        }

        float fill = getFillFraction(player, stack, event.getPartialTick());

        int barW = SEGMENTS * SEGMENT_W;
        int barH = SEGMENT_H;
        // The bar is centred: with 3 segments of 8 px it is 24 px wide, so it starts 12 px left of
        // the halfway point.
        int x = mc.m_91268_().m_85445_() / 2 - barW / 2;
        int y = mc.m_91268_().m_85446_() / 2 + BAR_Y_OFFSET;

        GuiGraphics g = event.getGuiGraphics();

        // The fill is counted across the whole bar, border and dividers included; fill 2/3 gives
        // round(24 * 0.667) = 16, so columns 1 to 15 fill except divider column 8.
        int filledPx = Math.round(barW * fill);
        for (int row = 0; row < barH; row++) {
            boolean isBorderRow = row == 0 || row == barH - 1;
            for (int column = 0; column < barW; column++) {
                boolean isBorderColumn = column == 0 || column == barW - 1;
                if (isBorderRow && isBorderColumn) continue; // skip the 4 corners, draw nothing

                // Dividers sit at columns 8 and 16, which fits only three segments; changing
                // SEGMENTS alone won't move or add them.
                boolean isDividerColumn = column == SEGMENT_W || column == SEGMENT_W * 2;
                int color;
                if (isBorderRow || isBorderColumn || isDividerColumn) {
                    color = BORDER_COLOR;
                } else {
                    color = column < filledPx ? FILLED_COLOR : EMPTY_COLOR;
                }
                g.m_280509_(x + column, y + row, x + column + 1, y + row + 1, color);
            }
        }
    }

    private static float getFillFraction(Player player, ItemStack stack, float partialTick) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return 0f;

        // The partial tick is added so the deflate moves smoothly between game ticks.
        double currentTick = player.m_9236_().m_46467_() + (double) partialTick;

        long lockUntil = tag.m_128454_(COMBO_LOCKED_UNTIL_KEY);
        if (currentTick < lockUntil) {
            return 1f; // still in the recovery lock, show the bar full
        }

        // Once the lock ends, deflate the bar from full to empty over DEFLATE_DURATION_TICKS
        // instead of snapping straight to 0.
        float ticksSinceLockEnded = (float) (currentTick - lockUntil);
        // The lock and deflate are checked before the hit window, so the deflate plays even after
        // the window has passed; 3 ticks after the lock, 1 - 3/6 = 0.5.
        if (ticksSinceLockEnded < DEFLATE_DURATION_TICKS) {
            return 1f - (ticksSinceLockEnded / DEFLATE_DURATION_TICKS);
        }

        long windowEnd = tag.m_128454_(COMBO_WINDOW_END_KEY);
        if (currentTick > windowEnd) {
            return 0f; // window elapsed between hits
        }
        int count = tag.m_128451_(COMBO_COUNT_KEY);
        // The count is clamped so a count above comboSize still shows a full bar; comboSize is at
        // least 1, so the division never divides by zero.
        return Math.min(Config.comboSize, count) / (float) Config.comboSize;
    }
}

/*
 * Draws the held keyblade's selected spell and its neighbours as a row of three cards on the
 * client HUD, after the crosshair layer is drawn. onRenderOverlay checks the player, the cast key
 * and ownership, places the cards from the screen width, and hands each card to drawSpellCard.
 * drawSpellCard paints its layers back to front and picks an icon through drawSpellIcon. The icon
 * painters all build on drawThickLine, drawRingStroke, drawArcStroke and drawFilledEllipse, which
 * stamp small squares or one-pixel rows.
 */
package com.example.soraskeyblade;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a 3-card spell selector near the crosshair while the cast key is held:
 * the centre card shows the currently selected spell, and the dimmed cards
 * either side preview the previous/next unlocked spell (a side card is hidden
 * when it would show the current spell). Each card has a spell name in accent
 * text and a theme-matched pixel-art icon (flame, snowflake, lightning, leaf,
 * black hole, wind).
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SpellCardOverlay {
    private static final int CARD_FILL_TOP = 0xFF0F1638;
    private static final int CARD_FILL_BOTTOM = 0xFF1A2560;
    private static final int BORDER_ACCENT = 0xFFE8C766;
    private static final int BORDER_INNER = 0xFF6C7FCB;
    private static final int TEXT_ACCENT = 0xFFF5DE8C;
    private static final int DIM_OVERLAY = 0x8A05070F;

    private static final int STAR_DIM = 0xFFAFC4FF;
    private static final int STAR_BRIGHT = 0xFFF0F6FF;
    /**
     * Each row holds x as a fraction of card width, y as a fraction of card height, and a kind
     * flag: 0 draws one dot in STAR_DIM, anything else a sparkle in STAR_BRIGHT. On a 38 by 52
     * card, {0.14, 0.30, 0} lands at x + 5, y + 15 after truncation.
     */
    private static final double[][] STAR_LAYOUT = {
            {0.14, 0.30, 0}, {0.86, 0.28, 1}, {0.20, 0.80, 0}, {0.80, 0.78, 0},
            {0.50, 0.32, 0}, {0.90, 0.55, 0}, {0.10, 0.60, 1}, {0.65, 0.86, 0},
            {0.35, 0.70, 0}, {0.76, 0.42, 0}
    };

    private static final int FIRE_OUTER = 0xFFE8622A;
    private static final int FIRE_INNER = 0xFFFFD24A;
    private static final int ICE_COLOR = 0xFFCFEFFF;
    private static final int BOLT_COLOR = 0xFFFFE066;
    private static final int LEAF_COLOR = 0xFF6FD16A;
    private static final int LEAF_VEIN = 0xFF2E7A34;
    private static final int VOID_CORE = 0xFF07040C;
    private static final int VOID_RING = 0xFFB07CFF;
    private static final int WIND_COLOR = 0xFFBFEFFF;

    private static final int CENTER_W = 38;
    private static final int CENTER_H = 52;
    private static final int SIDE_W = 30;
    private static final int SIDE_H = 42;
    private static final int GAP = 6;
    private static final int TOP_Y = 10;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The event fires for every GUI layer, so returning early for all but the crosshair keeps
        // the cards from being drawn once per layer.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // The player is null before a world is joined, and nothing is drawn unless the CAST_KEY
        // check passes.
        if (player == null || !KeybladeKeybinds.CAST_KEY.m_90857_()) {
            return;
        }
        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof KeybladeItem) || !KeybladeItem.isOwner(held, player)) {
            return;
        }

        Spell current = KeybladeItem.getSelectedSpell(held);
        int level = KeybladeItem.getLevel(held);
        // Neighbours depend on the keyblade's level; when either call returns current itself, that
        // side card is skipped below.
        Spell left = Spell.previousUnlocked(current, level);
        Spell right = Spell.nextUnlocked(current, level);

        GuiGraphics gg = event.getGuiGraphics();
        int screenW = mc.m_91268_().m_85445_();
        // With a 320-wide screen, centerX = 160 - 19 = 141, the left card starts at 141 - 6 - 30 =
        // 105 and the right at 141 + 38 + 6 = 185. Side cards start at y = 10 + (52 - 42) / 2 =
        // 15, so they are centred against the taller card.
        int centerX = screenW / 2 - CENTER_W / 2;
        int groupLeft = centerX - GAP - SIDE_W;
        int groupRight = centerX + CENTER_W + GAP;
        int sideTop = TOP_Y + (CENTER_H - SIDE_H) / 2;

        if (left != current) {
            drawSpellCard(gg, groupLeft, sideTop, SIDE_W, SIDE_H, left, true);
        }
        if (right != current) {
            drawSpellCard(gg, groupRight, sideTop, SIDE_W, SIDE_H, right, true);
        }
        drawSpellCard(gg, centerX, TOP_Y, CENTER_W, CENTER_H, current, false);
    }

    /**
     * Each later layer paints over the earlier ones, and the dim cover comes last so it darkens
     * the name, icon and stars alike.
     */
    private static void drawSpellCard(GuiGraphics gg, int x, int y, int w, int h, Spell spell, boolean dimmed) {
        // Card background + accent outline.
        gg.m_280024_(x, y, x + w, y + h, CARD_FILL_TOP, CARD_FILL_BOTTOM);
        gg.m_280509_(x, y, x + w, y + 2, BORDER_ACCENT);
        gg.m_280509_(x, y + h - 2, x + w, y + h, BORDER_ACCENT);
        gg.m_280509_(x, y, x + 2, y + h, BORDER_ACCENT);
        gg.m_280509_(x + w - 2, y, x + w, y + h, BORDER_ACCENT);
        // Inner inset border.
        int pad = 4;
        int ix = x + pad;
        int iy = y + pad;
        int iw = w - pad * 2;
        int ih = h - pad * 2;
        // A 38 by 52 card gets a 30 by 44 inner frame; cards too small to leave an interior skip
        // it.
        if (iw > 0 && ih > 0) {
            gg.m_280509_(ix, iy, ix + iw, iy + 1, BORDER_INNER);
            gg.m_280509_(ix, iy + ih - 1, ix + iw, iy + ih, BORDER_INNER);
            gg.m_280509_(ix, iy, ix + 1, iy + ih, BORDER_INNER);
            gg.m_280509_(ix + iw - 1, iy, ix + iw, iy + ih, BORDER_INNER);
        }

        // Sunburst corner accents, then a sparse deterministic star field.
        drawSunburstCorners(gg, x, y, w, h);
        drawStarfield(gg, x, y, w, h);

        // Centered spell name along the top (shrunk to fit if it is wider than the card).
        Font font = Minecraft.m_91087_().f_91062_;
        // The name may use w - 6 of the width: 32 pixels on the centre card and 24 on a side card.
        drawFittedCenteredString(gg, font, spell.getDisplayName().toUpperCase(Locale.ROOT),
                x + w / 2, y + 6, w - 6, TEXT_ACCENT);

        // Pixel-art icon for the card's spell, sized to the card.
        int iconCx = x + w / 2;
        int iconCy = y + h / 2 + 6;
        // One quarter of the shorter side: 38 / 4 = 9 for the centre card and 30 / 4 = 7 for side
        // cards. The icon sits 6 pixels below the card's middle, leaving room for the name.
        int iconScale = Math.min(w, h) / 4;
        drawSpellIcon(gg, spell, iconCx, iconCy, iconScale);

        if (dimmed) {
            gg.m_280509_(x, y, x + w, y + h, DIM_OVERLAY);
        }
    }

    private static void drawStarfield(GuiGraphics gg, int x, int y, int w, int h) {
        for (double[] star : STAR_LAYOUT) {
            int sx = x + (int) (star[0] * w);
            int sy = y + (int) (star[1] * h);
            if ((int) star[2] == 0) {
                gg.m_280509_(sx, sy, sx + 1, sy + 1, STAR_DIM);
            } else {
                drawSparkle(gg, sx, sy, 2, STAR_BRIGHT);
            }
        }
    }

    private static void drawSparkle(GuiGraphics gg, int cx, int cy, int armLen, int color) {
        gg.m_280509_(cx - armLen, cy, cx + armLen + 1, cy + 1, color);
        gg.m_280509_(cx, cy - armLen, cx + 1, cy + armLen + 1, color);
    }

    /**
     * Angles run on a y-down screen, so each corner fans into the card: top-left sweeps 0 to 90,
     * from right to down, and bottom-right sweeps 180 to 270, from left to up. Each start point is
     * inset 2 pixels, on the inner edge of the accent frame.
     */
    private static void drawSunburstCorners(GuiGraphics gg, int x, int y, int w, int h) {
        drawSunburst(gg, x + 2, y + 2, 0, 90);
        drawSunburst(gg, x + w - 2, y + 2, 90, 180);
        drawSunburst(gg, x + 2, y + h - 2, 270, 360);
        drawSunburst(gg, x + w - 2, y + h - 2, 180, 270);
    }

    private static void drawSunburst(GuiGraphics gg, int cx, int cy, double startDeg, double endDeg) {
        int rays = 7;
        for (int i = 0; i < rays; i++) {
            // Seven evenly spaced rays with t = 0, 1/6 … 1 put a ray every 15 degrees; their
            // lengths alternate 8, 5, 8, so both ends get long rays.
            double t = (double) i / (rays - 1);
            double rad = Math.toRadians(startDeg + (endDeg - startDeg) * t);
            int rayLen = (i % 2 == 0) ? 8 : 5;
            int x2 = cx + (int) Math.round(Math.cos(rad) * rayLen);
            int y2 = cy + (int) Math.round(Math.sin(rad) * rayLen);
            drawThickLine(gg, cx, cy, x2, y2, 1, BORDER_ACCENT);
        }
    }

    /** Draws text centered on centerX, shrinking it with a pose scale so it fits within maxWidth. */
    private static void drawFittedCenteredString(GuiGraphics gg, Font font, String text, int centerX, int y,
                                                 int maxWidth, int color) {
        int textWidth = font.m_92895_(text);
        // The zero-width test prevents a division by zero below when maxWidth is negative, which
        // happens on cards under 6 pixels wide.
        if (textWidth <= maxWidth || textWidth == 0) {
            gg.m_280137_(font, text, centerX, y, color);
            return;
        }
        // A 50-pixel name with maxWidth 32 gives scale 0.64. The pose calls take centerX, y and
        // the scale, and the string is then drawn at 0,0, so the shrink is anchored on that centre
        // point; the last pose call pairs with the first.
        float scale = (float) maxWidth / textWidth;
        PoseStack pose = gg.m_280168_();
        pose.m_85836_();
        pose.m_252880_(centerX, y, 0);
        pose.m_85841_(scale, scale, 1.0f);
        gg.m_280137_(font, text, 0, 0, color);
        pose.m_85849_();
    }

    private static void drawSpellIcon(GuiGraphics gg, Spell spell, int cx, int cy, int scale) {
        // A spell without a case here draws no icon. CURE doubles scale because drawLeafIcon reads
        // its argument as full height, while the others read it as a half-extent.
        switch (spell) {
            case FIRE -> drawFireIcon(gg, cx, cy, scale);
            case BLIZZARD -> drawSnowflakeIcon(gg, cx, cy, scale);
            case THUNDER -> drawLightningIcon(gg, cx, cy, scale);
            case CURE -> drawLeafIcon(gg, cx, cy, scale * 2);
            case GRAVITY -> drawBlackHoleIcon(gg, cx, cy, scale);
            case AERO -> drawWindIcon(gg, cx, cy, scale);
        }
    }

    private static void drawFireIcon(GuiGraphics gg, int cx, int cy, int scale) {
        drawFlameLobe(gg, cx, cy, scale, FIRE_OUTER);
        drawFlameLobe(gg, cx, cy + scale / 5, (int) (scale * 0.6), FIRE_INNER);
    }

    /** Draws a flame as horizontal scanlines widening toward the middle and tapering to a point, leaning out. */
    private static void drawFlameLobe(GuiGraphics gg, int cx, int cy, int height, int color) {
        // Rows run from cy - height to cy + height. sin(pi * t^1.5) is zero at both ends, so the
        // tip and base rows are skipped, and it peaks where t^1.5 = 0.5, about t = 0.63, below the
        // middle. With height 9 the widest row spreads 4 pixels each side, and the lean peaks at
        // 1.
        int rows = height * 2;
        for (int i = 0; i <= rows; i++) {
            double t = (double) i / rows; // 0 at the tip (top), 1 at the base (bottom)
            double widthFactor = Math.sin(Math.PI * Math.pow(t, 1.5));
            int halfW = (int) (widthFactor * height * 0.45);
            if (halfW <= 0) {
                continue;
            }
            // Shift the middle rows to the right so the flame bulges sideways.
            int lean = (int) (Math.sin(t * Math.PI) * height * 0.12);
            int rowY = cy - height + i;
            gg.m_280509_(cx - halfW + lean, rowY, cx + halfW + lean, rowY + 1, color);
        }
    }

    private static void drawSnowflakeIcon(GuiGraphics gg, int cx, int cy, int radius) {
        // Six arms sit 60 degrees apart. Each arm gets two branches at 60% of its length, turned
        // 60 degrees either way and 0.28 of the radius long: with radius 9 they start 5 pixels out
        // and reach about 2 more.
        for (int arm = 0; arm < 6; arm++) {
            double angle = Math.PI / 3.0 * arm;
            double dx = Math.cos(angle);
            double dy = Math.sin(angle);
            int x2 = cx + (int) (dx * radius);
            int y2 = cy + (int) (dy * radius);
            drawThickLine(gg, cx, cy, x2, y2, 2, ICE_COLOR);
            // Two small branches part way along each arm.
            double branchT = 0.6;
            int bx = cx + (int) (dx * radius * branchT);
            int by = cy + (int) (dy * radius * branchT);
            double branchLen = radius * 0.28;
            double a1 = angle + Math.PI / 3.0;
            double a2 = angle - Math.PI / 3.0;
            drawThickLine(gg, bx, by, bx + (int) (Math.cos(a1) * branchLen), by + (int) (Math.sin(a1) * branchLen), 1, ICE_COLOR);
            drawThickLine(gg, bx, by, bx + (int) (Math.cos(a2) * branchLen), by + (int) (Math.sin(a2) * branchLen), 1, ICE_COLOR);
        }
    }

    private static void drawLightningIcon(GuiGraphics gg, int cx, int cy, int size) {
        // Classic lightning bolt: three chained segments.
        int x1 = cx + (int) (size * 0.15), y1 = cy - size;
        int x2 = cx - (int) (size * 0.35), y2 = cy + (int) (size * 0.05);
        int x3 = cx + (int) (size * 0.05), y3 = cy + (int) (size * 0.05);
        int x4 = cx - (int) (size * 0.15), y4 = cy + size;
        drawThickLine(gg, x1, y1, x2, y2, 3, BOLT_COLOR);
        drawThickLine(gg, x2, y2, x3, y3, 3, BOLT_COLOR);
        drawThickLine(gg, x3, y3, x4, y4, 3, BOLT_COLOR);
    }

    private static void drawLeafIcon(GuiGraphics gg, int cx, int cy, int height) {
        // Pointed leaf: widest in the middle, tapering to both tips in a single pass.
        int halfH = height / 2;
        for (int i = -halfH; i <= halfH; i++) {
            double t = (double) (i + halfH) / height; // 0 at top tip, 1 at bottom tip
            double widthFactor = Math.sin(Math.PI * t);
            int halfW = (int) (widthFactor * height * 0.32);
            if (halfW > 0) {
                gg.m_280509_(cx - halfW, cy + i, cx + halfW, cy + i + 1, LEAF_COLOR);
            }
        }
        // Central vein.
        gg.m_280509_(cx, cy - halfH + 2, cx + 1, cy + halfH - 2, LEAF_VEIN);
    }

    private static void drawBlackHoleIcon(GuiGraphics gg, int cx, int cy, int radius) {
        drawFilledEllipse(gg, cx, cy, radius, radius, VOID_CORE);
        drawRingStroke(gg, cx, cy, radius, 2, VOID_RING);
    }

    private static void drawWindIcon(GuiGraphics gg, int cx, int cy, int radius) {
        drawRingStroke(gg, cx, cy, radius, 2, WIND_COLOR);
        // Both arcs are centred left of the ring, one above and one below its middle. Angles
        // between 190 and 330 degrees have a negative sine, so each arc bows upward over its own
        // centre.
        drawArcStroke(gg, cx - radius + 2, cy - (int) (radius * 0.35), radius, 200, 330, 2, WIND_COLOR);
        drawArcStroke(gg, cx - radius, cy + (int) (radius * 0.55), radius * 0.75, 190, 300, 2, WIND_COLOR);
    }

    /** Draws a square-cap thick line by stepping along it and stamping a small square. */
    private static void drawThickLine(GuiGraphics gg, int x1, int y1, int x2, int y2, int thickness, int color) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        // steps is one more than the longer axis span and the loop includes both ends, so every
        // pixel along the line gets a stamp, plus one repeat. half = thickness / 2 makes thickness
        // 1 a 1-pixel square, while both 2 and 3 give 3-pixel squares.
        int steps = Math.max(Math.abs(dx), Math.abs(dy)) + 1;
        int half = thickness / 2;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            int x = x1 + (int) Math.round(dx * t);
            int y = y1 + (int) Math.round(dy * t);
            gg.m_280509_(x - half, y - half, x + half + 1, y + half + 1, color);
        }
    }

    /** Fills an axis-aligned ellipse by scanline, using sqrt for the horizontal half-width per row. */
    private static void drawFilledEllipse(GuiGraphics gg, int cx, int cy, int rw, int rh, int color) {
        // Each row spreads rw * sqrt(1 - (i/rh)^2), truncated: with rw = rh = 9 the middle row
        // spans 9 each side, and the end rows reach 0 and are skipped.
        for (int i = -rh; i <= rh; i++) {
            double frac = (double) i / rh;
            int span = (int) (rw * Math.sqrt(Math.max(0, 1.0 - frac * frac)));
            if (span > 0) {
                gg.m_280509_(cx - span, cy + i, cx + span, cy + i + 1, color);
            }
        }
    }

    /** Approximates a circle outline by stamping small squares around its perimeter. */
    private static void drawRingStroke(GuiGraphics gg, int cx, int cy, int radius, int thickness, int color) {
        // Rings get at least 24 stamps and more when large: radius 9 gives 27, radius 7 stays at
        // 24.
        int steps = Math.max(24, radius * 3);
        int half = thickness / 2;
        for (int i = 0; i < steps; i++) {
            double angle = 2.0 * Math.PI * i / steps;
            int x = cx + (int) Math.round(Math.cos(angle) * radius);
            int y = cy + (int) Math.round(Math.sin(angle) * radius);
            gg.m_280509_(x - half, y - half, x + half + 1, y + half + 1, color);
        }
    }

    /** Strokes a partial arc (degrees measured like Math.atan2 on screen, y-down) by sampling points along it. */
    private static void drawArcStroke(GuiGraphics gg, int centerX, int centerY, double radius, double startDeg, double endDeg, int thickness, int color) {
        int steps = 20;
        int half = thickness / 2;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double rad = Math.toRadians(startDeg + (endDeg - startDeg) * t);
            int x = centerX + (int) Math.round(Math.cos(rad) * radius);
            int y = centerY + (int) Math.round(Math.sin(rad) * radius);
            gg.m_280509_(x - half, y - half, x + half + 1, y + half + 1, color);
        }
    }
}

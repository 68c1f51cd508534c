/*
 * A client-only screen lets the player choose which display skin a keyblade item stack shows. It
 * has a preview panel on the left and a scrollable four-column grid of skins on the right. The
 * layout method computes every rectangle from the screen size and stores it in fields. Drawing,
 * hit tests and scrolling all read those fields, so the layout must run before any of them. Skins
 * are numbered from 1, and a skin is unlocked when the keyblade's level is at least its number.
 * Clicking an unlocked cell's label writes the skin onto the stack, sends it to the server and
 * plays a pick sound.
 */
package com.example.soraskeyblade;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class KeybladeSkinScreen extends Screen {

    private static final int COLS = 4;
    private static final int VISIBLE_ROWS = 2;
    /**
     * Ceiling division, so a part-filled last row still counts; with 10 skins, (10 + 3) / 4 gives
     * 3 rows.
     */
    private static final int TOTAL_ROWS = (KeybladeSkins.TOTAL_SKINS + COLS - 1) / COLS;

    /**
     * Degrees added to the preview yaw on each draw call while the player is not dragging the
     * preview.
     */
    private static final float ROTATE_SPEED_PER_FRAME = 0.3f;
    /**
     * Degrees of yaw per unit of horizontal mouse drag.
     */
    private static final float DRAG_SENSITIVITY = 0.6f;

    /**
     * Colours are ARGB, with alpha in the top byte.
     */
    private static final int PANEL_FILL_TOP = 0xFF12163A;
    private static final int PANEL_FILL_BOTTOM = 0xFF1E2354;
    private static final int CELL_FILL_TOP = 0xFF161A40;
    private static final int CELL_FILL_BOTTOM = 0xFF10133A;
    private static final int BORDER_GOLD = 0xFFE8C766;
    private static final int BORDER_GOLD_DIM = 0xFF8A7434;
    private static final int BORDER_LOCKED = 0xFF3A3A50;
    private static final int BORDER_INNER = 0xFF4C4890;
    private static final int TEXT_GOLD = 0xFFF5DE8C;
    private static final int TEXT_CYAN = 0xFF7FE9FF;
    private static final int TEXT_GRAY = 0xFF8A8AA0;
    private static final int LOCKED_OVERLAY = 0x99000000;
    private static final int NAME_PLATE_BG = 0xB0000000;
    /**
     * RGB only; drawGlow adds its own alpha for each layer.
     */
    private static final int GLOW_RGB = 0x66E0FF;

    /**
     * The stack being edited; equip writes the chosen skin into it directly.
     */
    private final ItemStack keyblade;

    /**
     * Pixels scrolled into the grid content, kept between 0 and maxScrollOffset.
     */
    private float scrollOffset;
    /**
     * Lets the first layout centre on the equipped skin, while later layouts, such as after a
     * resize, keep the user's position and only re-clamp it.
     */
    private boolean scrollInitialized;
    private float previewYaw = 25f;
    private boolean draggingScrollbar;
    private boolean draggingCharacter;

    /**
     * Layout rectangles and cell metrics, all zero until the layout method has run.
     */
    private int menuX, menuY, menuW, menuH;
    private int leftX, leftY, leftW, leftH;
    private int gridX, gridY, gridW, gridH;
    private int cellW, iconH, labelH;
    private int cellSpacing;
    private int rowStride;
    private int scrollbarX, scrollbarW;

    public KeybladeSkinScreen(ItemStack keyblade) {
        super(Component.m_237113_("Keyblade Locker"));
        this.keyblade = keyblade;
    }

    private float maxScrollOffset() {
        // The trailing spacing after the last row is not content; with 3 rows, a stride of 134 and
        // spacing of 8 this gives 394, so a 260-pixel grid can scroll 134.
        int totalContentHeight = TOTAL_ROWS * rowStride - cellSpacing;
        return Math.max(0, totalContentHeight - gridH);
    }

    /**
     * Centres the equipped skin's row in the grid. Skin 6 is in row 1; with a stride of 134 and
     * gridH 260 the target is 134 - 63 = 71. Skin 1 gives -63, which is clamped to 0. It needs
     * rowStride and gridH, so it must run after they are set.
     */
    private float defaultScrollOffset() {
        int currentSkin = KeybladeItem.getDisplaySkin(keyblade);
        int currentRow = (currentSkin - 1) / COLS;
        float target = currentRow * rowStride - (gridH - rowStride) / 2f;
        return Mth.m_14036_(target, 0, maxScrollOffset());
    }

    @Override
    protected void m_7856_() {
        final int padding = 10;
        // The menu takes 75% of the width and 78% of the height, capped at 480 by 300, and is
        // centred.
        this.menuW = Math.min((int)(this.f_96543_ * 0.75f), 480);
        this.menuH = Math.min((int)(this.f_96544_ * 0.78f), 300);
        this.menuX = (this.f_96543_ - menuW) / 2;
        this.menuY = (this.f_96544_ - menuH) / 2;

        this.leftW = (int)(menuW * 0.33f);
        this.leftX = menuX + padding;
        this.leftY = menuY + padding;
        this.leftH = menuH - padding * 2;

        this.scrollbarW = 14;
        this.gridX = leftX + leftW + padding;
        this.gridY = leftY;
        this.gridH = leftH;
        // The grid's width is what is left after the left panel, the scrollbar and three gaps of
        // padding.
        this.gridW = (menuX + menuW - padding) - scrollbarW - padding - gridX;

        this.cellSpacing = 8;
        // Integer division; leftover pixels stay unused at the grid's right edge.
        this.cellW = (gridW - cellSpacing * (COLS - 1)) / COLS;
        // Sized so that exactly two rows fit. With gridH 260, rowH is 126, iconH is 108 and the
        // stride is 134, and two rows take 268 - 8 = 260. If the 24-pixel icon minimum applies,
        // fewer than two rows fit.
        int rowH = (gridH - cellSpacing * (VISIBLE_ROWS - 1)) / VISIBLE_ROWS;
        this.labelH = 14;
        this.iconH = Math.max(24, rowH - labelH - 4);
        this.rowStride = iconH + 4 + labelH + cellSpacing;

        this.scrollbarX = gridX + gridW + padding;

        if (!scrollInitialized) {
            this.scrollOffset = defaultScrollOffset();
            this.scrollInitialized = true;
        } else {
            // A new size can lower the maximum, so the old offset is clamped again.
            this.scrollOffset = Mth.m_14036_(scrollOffset, 0, maxScrollOffset());
        }
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // The automatic spin pauses while the player drags the preview, so it does not fight the
        // drag.
        if (!draggingCharacter) {
            this.previewYaw = (previewYaw + ROTATE_SPEED_PER_FRAME) % 360f;
        }

        this.m_280273_(gg);

        drawPanel(gg, menuX, menuY, menuW, menuH, PANEL_FILL_TOP, PANEL_FILL_BOTTOM, BORDER_GOLD, BORDER_INNER);
        drawCornerAccents(gg, menuX, menuY, menuW, menuH, BORDER_GOLD);

        // The title is centred on the whole screen, 14 pixels above the menu.
        gg.m_280137_(this.f_96547_, "KEYBLADE LOCKER", this.f_96543_ / 2, menuY - 14, TEXT_GOLD);

        renderLeftPanel(gg);
        renderGridPanel(gg, mouseX, mouseY);
        renderScrollbar(gg, mouseX, mouseY);

        // The superclass is called last, so anything it draws sits on top of the custom panels.
        super.m_88315_(gg, mouseX, mouseY, partialTick);
    }

    private void renderLeftPanel(GuiGraphics gg) {
        drawPanel(gg, leftX, leftY, leftW, leftH, PANEL_FILL_TOP, PANEL_FILL_BOTTOM, BORDER_GOLD_DIM, BORDER_INNER);
        drawCornerAccents(gg, leftX, leftY, leftW, leftH, BORDER_GOLD_DIM);

        int glowX = leftX + leftW / 2;
        // The glow sits a little above the panel's centre, behind where the player model is drawn.
        int glowY = leftY + leftH / 2 - 10;
        drawGlow(gg, glowX, glowY, leftW / 3, leftH / 3, GLOW_RGB);

        // The preview is skipped when there is no client or no local player.
        Player previewPlayer = this.f_96541_ != null ? this.f_96541_.f_91074_ : null;
        if (previewPlayer != null) {
            int px = leftX + leftW / 2;
            int py = leftY + leftH - 26;
            int scale = Math.min(leftW, leftH) / 3;
            // The fixed half-turn about Z is combined with the current yaw about Y.
            Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
            rotation.mul(new Quaternionf().rotateY((float) Math.toRadians(previewYaw)));
            InventoryScreen.m_280432_(gg, px, py, scale, rotation, null, previewPlayer);
        }

        gg.m_280137_(this.f_96547_, "Drag to rotate", leftX + leftW / 2, leftY + leftH - 12, TEXT_GRAY);
    }

    private void renderGridPanel(GuiGraphics gg, int mouseX, int mouseY) {
        int currentLevel = KeybladeItem.getLevel(keyblade);
        int currentSkin = KeybladeItem.getDisplaySkin(keyblade);

        gg.m_280588_(gridX, gridY, gridX + gridW, gridY + gridH);

        // These are only the rows that overlap the viewport. With offset 150, stride 134 and gridH
        // 260, the rows run from floor(1.12) = 1 to ceil(3.06) = 4, clamped to the last row.
        int firstRow = Math.max(0, (int) Math.floor(scrollOffset / rowStride));
        int lastRow = Math.min(TOTAL_ROWS - 1, (int) Math.ceil((scrollOffset + gridH) / rowStride));

        for (int row = firstRow; row <= lastRow; row++) {
            // rowY may lie above gridY for a row that is partly scrolled out of view.
            int rowY = gridY + Math.round(row * rowStride - scrollOffset);
            for (int col = 0; col < COLS; col++) {
                // Indices are 1-based; row 1, column 2 is skin 7. Cells past the total in the last
                // row are skipped.
                int skinIndex = row * COLS + col + 1;
                if (skinIndex > KeybladeSkins.TOTAL_SKINS) continue;
                int cellX = gridX + col * (cellW + cellSpacing);
                // Level n unlocks skins 1 through n.
                boolean unlocked = currentLevel >= skinIndex;
                boolean equipped = currentSkin == skinIndex;
                renderSkinCell(gg, cellX, rowY, skinIndex, unlocked, equipped, mouseX, mouseY);
            }
        }

        gg.m_280618_();
    }

    private void renderSkinCell(GuiGraphics gg, int x, int y, int skinIndex,
                                boolean unlocked, boolean equipped, int mouseX, int mouseY) {
        // Equipped takes priority over unlocked, which takes priority over locked, for every
        // colour choice in the cell.
        int iconBorder = equipped ? TEXT_CYAN : (unlocked ? BORDER_GOLD_DIM : BORDER_LOCKED);
        drawPanel(gg, x, y, cellW, iconH, CELL_FILL_TOP, CELL_FILL_BOTTOM, iconBorder, BORDER_INNER);

        renderSkinIcon(gg, x, y, cellW, iconH, skinIndex);

        // Drawn after the icon, so a locked icon shows dimmed.
        if (!unlocked) {
            gg.m_280509_(x + 2, y + 2, x + cellW - 2, y + iconH - 2, LOCKED_OVERLAY);
        }

        String skinId = KeybladeSkins.idForLevel(skinIndex);
        String name = Component.m_237115_("item.soraskeyblade." + skinId).getString();
        int plateH = 11;
        // The name plate is drawn after the overlay, so names stay readable on locked cells.
        gg.m_280509_(x + 2, y + 2, x + cellW - 2, y + 2 + plateH, NAME_PLATE_BG);
        int nameColor = equipped ? TEXT_CYAN : (unlocked ? TEXT_GOLD : TEXT_GRAY);
        // (11 - 8) / 2 = 1 centres the 8-pixel-high text in the 11-pixel plate.
        drawFittedCenteredString(gg, name, x + cellW / 2, y + 2 + (plateH - 8) / 2, cellW - 8, nameColor);

        int labelY = y + iconH + 4;
        // Hover is only shown on unlocked labels, matching the click handler, which ignores locked
        // cells.
        boolean hoverLabel = unlocked && isWithin(mouseX, mouseY, x, labelY, cellW, labelH);
        int labelBorder = equipped ? TEXT_CYAN
                : (unlocked ? (hoverLabel ? BORDER_GOLD : BORDER_GOLD_DIM) : BORDER_LOCKED);
        int labelFill = equipped ? 0xFF16405A
                : (unlocked ? (hoverLabel ? 0xFF2A2F72 : 0xFF181C4A) : 0xFF14152A);

        gg.m_280509_(x, labelY, x + cellW, labelY + labelH, labelFill);
        gg.m_280509_(x, labelY, x + cellW, labelY + 1, labelBorder);
        gg.m_280509_(x, labelY + labelH - 1, x + cellW, labelY + labelH, labelBorder);
        gg.m_280509_(x, labelY, x + 1, labelY + labelH, labelBorder);
        gg.m_280509_(x + cellW - 1, labelY, x + cellW, labelY + labelH, labelBorder);

        // A locked cell shows its own index, because that index is the level that unlocks it.
        String labelText = equipped ? "Equipped" : (unlocked ? "Equip" : "Locked Lv." + skinIndex);
        int textColor = equipped ? TEXT_CYAN : (unlocked ? TEXT_GOLD : TEXT_GRAY);
        drawFittedCenteredString(gg, labelText, x + cellW / 2, labelY + (labelH - 8) / 2, cellW - 4, textColor);
    }

    private void renderSkinIcon(GuiGraphics gg, int x, int y, int w, int h, int skinIndex) {
        // A fresh stack is built for each cell, so the skin set for the preview never touches the
        // edited stack.
        ItemStack previewStack = new ItemStack(SorasKeyblade.KEYBLADE.get());
        KeybladeItem.setDisplaySkin(previewStack, skinIndex);
        // The item is drawn at 16 pixels and scaled to 85% of the cell's shorter side; a 90 by 108
        // cell gives 90 / 16 * 0.85, about 4.78.
        float scale = Math.min(w, h) / 16f * 0.85f;

        PoseStack pose = gg.m_280168_();
        pose.m_85836_();
        pose.m_85837_(x + w / 2.0, y + h / 2.0, 0);
        pose.m_85841_(scale, scale, 1f);
        // Applied after the scale, this shifts by half the 16-pixel item, so the item's centre
        // lands on the cell's centre. The push and pop keep the transform from leaking into later
        // drawing.
        pose.m_252880_(-8f, -8f, 0f);
        gg.m_280480_(previewStack, 0, 0);
        pose.m_85849_();
    }

    private void renderScrollbar(GuiGraphics gg, int mouseX, int mouseY) {
        drawPanel(gg, scrollbarX, gridY, scrollbarW, gridH, PANEL_FILL_TOP, PANEL_FILL_TOP, BORDER_GOLD_DIM, BORDER_INNER);
        int totalContentHeight = TOTAL_ROWS * rowStride - cellSpacing;
        float maxScroll = maxScrollOffset();
        // The thumb height is the visible fraction of the track, at least 24: 260 / 394 * 260
        // rounds to 172, leaving a 88-pixel span.
        int thumbH = Math.max(24, Math.round((float) gridH / totalContentHeight * gridH));
        int trackSpan = gridH - thumbH;
        // A maximum of 0 pins the thumb to the top and avoids dividing by zero. Otherwise an
        // offset of 67 out of 134 places the thumb 44 pixels down.
        int thumbY = gridY + (maxScroll <= 0 ? 0 : Math.round(scrollOffset / maxScroll * trackSpan));
        boolean hovered = draggingScrollbar
                || isWithin(mouseX, mouseY, scrollbarX, thumbY, scrollbarW, thumbH);
        gg.m_280509_(scrollbarX + 2, thumbY, scrollbarX + scrollbarW - 2, thumbY + thumbH,
                hovered ? BORDER_GOLD : TEXT_GOLD);
    }

    @Override
    public void m_7379_() {
        // The close sound plays at the local player's position only when both the client and the
        // player exist; the base handling still runs afterwards.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_9236_().m_6263_(
                    this.f_96541_.f_91074_,
                    this.f_96541_.f_91074_.m_20185_(),
                    this.f_96541_.f_91074_.m_20186_(),
                    this.f_96541_.f_91074_.m_20189_(),
                    KeybladeSounds.CLOSE_LOCKER.get(),
                    SoundSource.PLAYERS,
                    1.0F, 1.0F
            );
        }
        super.m_7379_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The same key that opens the locker also closes it from inside.
        if (KeybladeKeybinds.OPEN_SKINS_KEY.m_90832_(keyCode, scanCode)) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the primary button is handled here. The checks go scrollbar, then preview panel,
        // then grid, and the first hit consumes the click.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        if (isWithin((int) mouseX, (int) mouseY, scrollbarX, gridY, scrollbarW, gridH)) {
            draggingScrollbar = true;
            // The scroll jumps to the click position at once, before any drag.
            updateScrollFromMouse(mouseY);
            return true;
        }
        if (isWithin((int) mouseX, (int) mouseY, leftX, leftY, leftW, leftH)) {
            draggingCharacter = true;
            return true;
        }
        if (isWithin((int) mouseX, (int) mouseY, gridX, gridY, gridW, gridH)) {
            // The hit test repeats the grid geometry from renderGridPanel and must stay in step
            // with it. Only the label strip of an unlocked cell equips a skin, and clicks on an
            // icon fall through.
            int currentLevel = KeybladeItem.getLevel(keyblade);
            int firstRow = Math.max(0, (int) Math.floor(scrollOffset / rowStride));
            int lastRow = Math.min(TOTAL_ROWS - 1, (int) Math.ceil((scrollOffset + gridH) / rowStride));
            for (int row = firstRow; row <= lastRow; row++) {
                int rowY = gridY + Math.round(row * rowStride - scrollOffset);
                for (int col = 0; col < COLS; col++) {
                    int skinIndex = row * COLS + col + 1;
                    if (skinIndex > KeybladeSkins.TOTAL_SKINS) continue;
                    if (currentLevel < skinIndex) continue;
                    int cellX = gridX + col * (cellW + cellSpacing);
                    int labelY = rowY + iconH + 4;
                    if (isWithin((int) mouseX, (int) mouseY, cellX, labelY, cellW, labelH)) {
                        equip(skinIndex);
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A scrollbar drag takes priority over rotating the preview.
        if (draggingScrollbar) {
            updateScrollFromMouse(mouseY);
            return true;
        }
        if (draggingCharacter) {
            previewYaw = (previewYaw + (float) dragX * DRAG_SENSITIVITY) % 360f;
            // Java's % keeps the sign of the dividend; a yaw of 2 with dragX of -10 gives -4,
            // which becomes 356.
            if (previewYaw < 0f) previewYaw += 360f;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Both drag modes end on a primary-button release anywhere, even outside the region where
        // the drag began.
        if (button == 0) {
            draggingScrollbar = false;
            draggingCharacter = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (isWithin((int) mouseX, (int) mouseY, gridX, gridY, gridW, gridH)) {
            // A positive delta lowers the offset, scrolling up; each notch moves 40% of a row,
            // about 54 pixels for a stride of 134.
            float step = rowStride * 0.4f;
            scrollOffset = Mth.m_14036_(scrollOffset - (float) delta * step, 0, maxScrollOffset());
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    private void updateScrollFromMouse(double mouseY) {
        float maxScroll = maxScrollOffset();
        if (maxScroll <= 0) {
            scrollOffset = 0;
            return;
        }
        // The mouse's position is mapped linearly over the whole track height, clamped to 0..1; a
        // click halfway down gives half of the maximum offset.
        float t = Mth.m_14036_((float) (mouseY - gridY) / gridH, 0f, 1f);
        scrollOffset = t * maxScroll;
    }

    private void equip(int skinIndex) {
        // The local stack is updated first so the next frame shows the skin as equipped; the
        // packet carries the same index to the server.
        KeybladeItem.setDisplaySkin(keyblade, skinIndex);
        NetworkHandler.CHANNEL.sendToServer(new SelectSkinPacket(skinIndex));
        playClick();
    }

    private void playClick() {
        // The pick sound is played only when the client exists.
        if (f_96541_ != null) {
            f_96541_.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119752_(KeybladeSounds.LOCKER_PICK.get(), 1.0F));
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private static boolean isWithin(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Half-open bounds, so right and bottom edges are excluded and adjacent rectangles never
        // both match.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private void drawFittedCenteredString(GuiGraphics gg, String text, int centerX, int y, int maxWidth, int color) {
        int textWidth = this.f_96547_.m_92895_(text);
        // Text wider than maxWidth is shrunk; 120 pixels into 80 gives a scale of about 0.667. It
        // is translated first and drawn centred at 0, so it shrinks around its own centre and top.
        if (textWidth > maxWidth && textWidth != 0) {
            float scale = (float) maxWidth / textWidth;

            PoseStack pose = gg.m_280168_();
            pose.m_85836_();
            pose.m_252880_(centerX, y, 0f);
            pose.m_85841_(scale, scale, 1f);

            gg.m_280137_(this.f_96547_, text, 0, 0, color);

            pose.m_85849_();
        } else {
            gg.m_280137_(this.f_96547_, text, centerX, y, color);
        }
    }

    private static void drawPanel(GuiGraphics gg, int x, int y, int w, int h,
                                  int fillTop, int fillBottom, int borderOuter, int borderInner) {
        // A vertical gradient fill, then a 2-pixel outer border.
        gg.m_280024_(x, y, x + w, y + h, fillTop, fillBottom);
        gg.m_280509_(x, y, x + w, y + 2, borderOuter);
        gg.m_280509_(x, y + h - 2, x + w, y + h, borderOuter);
        gg.m_280509_(x, y, x + 2, y + h, borderOuter);
        gg.m_280509_(x + w - 2, y, x + w, y + h, borderOuter);
        int ix = x + 4, iy = y + 4, iw = w - 8, ih = h - 8;
        // The 1-pixel inner border, inset by 4, is skipped when the panel is 8 pixels or less in
        // either dimension.
        if (iw > 0 && ih > 0) {
            gg.m_280509_(ix, iy, ix + iw, iy + 1, borderInner);
            gg.m_280509_(ix, iy + ih - 1, ix + iw, iy + ih, borderInner);
            gg.m_280509_(ix, iy, ix + 1, iy + ih, borderInner);
            gg.m_280509_(ix + iw - 1, iy, ix + iw, iy + ih, borderInner);
        }
    }

    private static void drawCornerAccents(GuiGraphics gg, int x, int y, int w, int h, int color) {
        // The diamonds are centred on the corners themselves, so half of each lies outside the
        // panel.
        int size = 5;
        drawDiamond(gg, x, y, size, color);
        drawDiamond(gg, x + w, y, size, color);
        drawDiamond(gg, x, y + h, size, color);
        drawDiamond(gg, x + w, y + h, size, color);
    }

    private static void drawDiamond(GuiGraphics gg, int centerX, int centerY, int halfSize, int color) {
        for (int i = -halfSize; i <= halfSize; i++) {
            int span = halfSize - Math.abs(i);
            // With a half-size of 5, the row widths run 2, 4, 6, 8, 10 and back; the tip rows have
            // a span of 0 and are skipped.
            if (span > 0) {
                gg.m_280509_(centerX - span, centerY + i, centerX + span, centerY + i + 1, color);
            }
        }
    }

    private static void drawGlow(GuiGraphics gg, int centerX, int centerY, int halfW, int halfH, int rgb) {
        int layers = 4;
        // Four ellipses are drawn from largest to smallest, with alpha rising inward from 10 to
        // 34. The overlapping translucent layers brighten toward the centre.
        for (int layer = layers; layer >= 1; layer--) {
            float t = (float) layer / layers;
            int w = Math.max(1, (int) (halfW * t));
            int h = Math.max(1, (int) (halfH * t));
            int alpha = 10 + (8 * (layers - layer));
            int color = (alpha << 24) | (rgb & 0xFFFFFF);
            for (int i = -h; i <= h; i++) {
                double frac = (double) i / h;
                // Each row's half-width is w * sqrt(1 - (i/h)^2), which traces an ellipse; the top
                // and bottom rows give 0 and are skipped.
                int span = (int) (w * Math.sqrt(Math.max(0, 1.0 - frac * frac)));
                if (span > 0) {
                    gg.m_280509_(centerX - span, centerY + i, centerX + span, centerY + i + 1, color);
                }
            }
        }
    }
}

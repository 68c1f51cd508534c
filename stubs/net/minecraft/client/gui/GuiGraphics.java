// Stand-in for Minecraft's GuiGraphics: fills, gradients, text and items drawn into an ARGB image through the pose.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource buffers;
    private Rectangle scissor;

    public GuiGraphics(BufferedImage image, MultiBufferSource buffers) {
        this.image = image;
        this.buffers = buffers;
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { m_280024_(x1, y1, x2, y2, color, color); }

    /** Fills the rectangle, blending from the top colour to the bottom one. */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // Minecraft fills by sending vertices to the buffers; this stub paints image pixels
        // directly, with its own blending.
        Vector3f a = pose.last().transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = pose.last().transformPosition(new Vector3f(x2, y2, 0));
        int left = Math.round(Math.min(a.x, b.x)), right = Math.round(Math.max(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y)), bottom = Math.round(Math.max(a.y, b.y));
        Rectangle area = new Rectangle(left, top, right - left, bottom - top).intersection(new Rectangle(image.getWidth(), image.getHeight()));
        if (scissor != null) area = area.intersection(scissor);
        for (int y = area.y; y < area.y + area.height; y++) {
            int color = lerp(colorFrom, colorTo, (y + 0.5f - top) / Math.max(1, bottom - top));
            for (int x = area.x; x < area.x + area.width; x++) image.setRGB(x, y, blend(color, image.getRGB(x, y)));
        }
    }

    /**
     * Draws with an AWT sans-serif font and no drop shadow, unlike Minecraft's centred text; only
     * the 2D part of the pose applies.
     */
    public int m_280137_(Font font, String text, int x, int y, int color) {
        Graphics2D g = image.createGraphics();
        if (scissor != null) g.setClip(scissor);
        Matrix4f m = pose.last();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setFont(font.awtFont);
        g.setColor(new java.awt.Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        int width = font.m_92895_(text);
        g.drawString(text, x - width / 2, y + font.metrics.getAscent());
        g.dispose();
        return width;
    }

    /** Draws the stack through its item's custom renderer, as the game does for items with one. */
    public void m_280480_(ItemStack stack, int x, int y) {
        // Items without a custom renderer draw nothing here, where Minecraft renders them from
        // their baked model.
        BlockEntityWithoutLevelRenderer renderer = stack.m_41720_().getRenderPropertiesInternal().getCustomRenderer();
        if (renderer == null) return;
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16, -16, 16);
        renderer.m_108829_(stack, ItemDisplayContext.GUI, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    /**
     * Minecraft nests scissor areas on a stack; here a new area replaces the last, and disabling
     * clears it.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1); }

    public void m_280618_() { scissor = null; }

    private static int lerp(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 0xFF, b = to >>> shift & 0xFF;
            out |= Math.round(a + (b - a) * Math.max(0, Math.min(1, t))) << shift;
        }
        return out;
    }

    /** Source over destination, in straight (not premultiplied) ARGB. */
    private static int blend(int src, int dst) {
        float sa = (src >>> 24) / 255f, da = (dst >>> 24) / 255f * (1 - sa), out = sa + da;
        if (out == 0) return 0;
        int color = Math.round(out * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            color |= Math.round(((src >>> shift & 0xFF) * sa + (dst >>> shift & 0xFF) * da) / out) << shift;
        }
        return color;
    }
}

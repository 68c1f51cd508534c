// Stand-in for Minecraft's ItemBlockRenderTypes: the render type of an item.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class ItemBlockRenderTypes {
    private static final RenderType TRANSLUCENT_ITEM = new RenderType("translucent_item");
    private static final RenderType CUTOUT_ITEM = new RenderType("cutout_item");

    public static RenderType m_109279_(ItemStack stack, boolean cull) { return cull ? TRANSLUCENT_ITEM : CUTOUT_ITEM; }
}

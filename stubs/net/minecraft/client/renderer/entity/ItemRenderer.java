// Stand-in for Minecraft's ItemRenderer: takes the models it is asked to draw (no pixels).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    /** The models drawn so far, in order. */
    public final List<BakedModel> drawn = new ArrayList<>();

    /**
     * withGlint is ignored here; Minecraft's adds the glint layer.
     */
    public static VertexConsumer m_115211_(MultiBufferSource buffers, RenderType type, boolean noEntity, boolean withGlint) {
        return buffers.getBuffer(type);
    }

    public void m_115189_(BakedModel model, ItemStack stack, int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer buffer) {
        drawn.add(model);
    }
}

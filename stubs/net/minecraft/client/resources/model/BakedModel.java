// Stand-in for Minecraft's BakedModel with Forge's applyTransform: a model ready to draw.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public record BakedModel(ResourceLocation location) {
    /** Applies the model's display transform for the context (none here) and returns the model to draw. */
    public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
        return this;
    }
}

/*
 * Client-side renderer that draws the projectile using the baked inventory model of its synced
 * skin. It spins the model about a fixed axis as it flies. The model location is built from the
 * skin id under the soraskeyblade namespace, and the model is then given the fixed display
 * transform. The render type and vertex consumer come from a plain keyblade stack.
 */
package com.example.soraskeyblade;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StrikeRaidRenderer extends EntityRenderer<StrikeRaidEntity> {

    public StrikeRaidRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(StrikeRaidEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Skin id comes from the entity's synced data
        String skinId = entity.getSkinId();
        // The skin id must be a valid resource path. For example, "kingdom_key" becomes
        // soraskeyblade:kingdom_key, looked up with the "inventory" variant.
        ResourceLocation loc = new ResourceLocation("soraskeyblade", skinId);

        // Look up the baked inventory model for this skin
        ModelResourceLocation modelLoc = new ModelResourceLocation(loc, "inventory");
        BakedModel model = Minecraft.m_91087_().m_91304_().m_119422_(modelLoc);

        // Paired with the pop below, so the spin and display transform do not leak into the base
        // renderer's drawing.
        poseStack.m_85836_();
        
        // Spin it while flying
        float spin = (entity.f_19797_ + partialTick) * 45.0F; 
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spin));
        
        // Render
        model = model.applyTransform(ItemDisplayContext.FIXED, poseStack, false);

        // This fresh stack supplies only the render type and the foil flag for the buffer. The
        // geometry drawn is still the skin model.
        ItemStack textureHelper = new ItemStack(SorasKeyblade.KEYBLADE.get());
        RenderType renderType = ItemBlockRenderTypes.m_109279_(textureHelper, true);
        VertexConsumer vertexConsumer = ItemRenderer.m_115211_(buffer, renderType, true, textureHelper.m_41790_());

        Minecraft.m_91087_().m_91291_().m_115189_(model, textureHelper, packedLight, OverlayTexture.f_118083_, poseStack, vertexConsumer);

        poseStack.m_85849_();
        
        // The base renderer runs after the pose is restored, with the untransformed stack.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(StrikeRaidEntity entity) {
        // Bind to vanilla block atlas
        return InventoryMenu.f_39692_;
    }
}

/*
 * Client-only item renderer that draws a different baked model for each display skin of a Keyblade
 * stack. On every render call it maps the stack's skin level to a model name through KeybladeSkins
 * and looks up that name's inventory variant in the soraskeyblade namespace. It then applies the
 * model's display transform for the current context, passing whether that context is a left-hand
 * one. The result goes to the ItemRenderer with a render type chosen from the stack. All pose
 * changes happen between a matching pair of pose stack calls at the start and end of the method.
 */
package com.example.soraskeyblade;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class KeybladeBEWLR extends BlockEntityWithoutLevelRenderer {

    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final KeybladeBEWLR INSTANCE = new KeybladeBEWLR();

    public KeybladeBEWLR() {
        super(Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Pick the skin model for the stack's display skin
        int skinLevel = KeybladeItem.getDisplaySkin(stack);
        String skinName = KeybladeSkins.idForLevel(skinLevel);

        // Build the model resource location
        ResourceLocation skinModelLoc = new ResourceLocation("soraskeyblade", skinName);

        // Get the model from the model manager
        ModelResourceLocation modelLoc = new ModelResourceLocation(skinModelLoc, "inventory");
        // A skin name such as "abc" resolves to soraskeyblade:abc#inventory.
        BakedModel model = Minecraft.m_91087_().m_91304_().m_119422_(modelLoc);

        poseStack.m_85836_();

        // Apply display transforms and get the actual model to render
        if (displayContext != ItemDisplayContext.GUI) {
            // Every context except GUI gets this call with 0.5 on each axis before the display
            // transform is applied.
            poseStack.m_85837_(0.5, 0.5, 0.5);
        }

        model = model.applyTransform(displayContext, poseStack,
                displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                        || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND);

        // Render the model using ItemRenderer
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        RenderType renderType = ItemBlockRenderTypes.m_109279_(stack, true);
        VertexConsumer vertexConsumer = ItemRenderer.m_115211_(buffer, renderType, true, stack.m_41790_());

        itemRenderer.m_115189_(model, stack, packedLight, packedOverlay, poseStack, vertexConsumer);

        poseStack.m_85849_();
    }
}

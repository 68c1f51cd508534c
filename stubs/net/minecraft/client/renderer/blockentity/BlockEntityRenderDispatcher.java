// Stand-in for Minecraft's BlockEntityRenderDispatcher (there are no blocks here).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {}

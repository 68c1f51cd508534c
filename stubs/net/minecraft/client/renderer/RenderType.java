// Stand-in for Minecraft's RenderType: how geometry is drawn.
package net.minecraft.client.renderer;

public record RenderType(String name) {}

// Stand-in for Minecraft's EntityModelSet (no entity models are baked here).
package net.minecraft.client.model.geom;

public class EntityModelSet {}

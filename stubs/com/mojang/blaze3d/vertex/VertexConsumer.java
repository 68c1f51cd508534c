// Stand-in for Mojang's VertexConsumer: where a renderer's vertices would go (none are drawn here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {}

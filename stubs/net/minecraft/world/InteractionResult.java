// Stand-in for Minecraft's InteractionResult: how using an item went.
package net.minecraft.world;

public enum InteractionResult {
    CONSUME, PASS
}

package com.example.soraskeyblade;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once as a client, then gives each test a new world with the user's player in it. */
abstract class GameTest {
    protected Minecraft mc;
    protected ServerLevel level;
    protected ServerPlayer player;

    /**
     * The mod loads once per class. Config and other static state carry over between tests, so
     * tests that change them must restore them.
     */
    @BeforeAll
    static void loadMod() {
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startWorld() {
        mc = Minecraft.getInstance();
        level = MinecraftServer.start().overworld();
        player = mc.joinWorld(level);
    }

    protected <T extends LivingEntity> T spawn(T mob, double x, double z) {
        mob.m_6034_(x, 0, z);
        level.m_7967_(mob);
        return mob;
    }

    /** A new keyblade in the player's main hand, bound on the next tick. */
    protected ItemStack holdKeyblade() {
        ItemStack keyblade = new ItemStack(SorasKeyblade.KEYBLADE.get());
        player.m_21008_(InteractionHand.MAIN_HAND, keyblade);
        return keyblade;
    }

    /** Runs the game: the world and the client tick together. */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            mc.tick();
        }
    }
}

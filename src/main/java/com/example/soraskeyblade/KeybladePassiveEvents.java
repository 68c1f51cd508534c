package com.example.soraskeyblade;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keyblade passive abilities.
 *
 * <p>While the player has a keyblade bound to them (held, in the inventory, or in an in-flight
 * Strike Raid throw), they get:
 * <ul>
 *   <li><b>High jump</b> via the vanilla Jump Boost status effect (amplifier
 *       tunable via {@link Config#passiveJumpAmplifier})</li>
 *   <li><b>Speed boost</b> via the vanilla Speed status effect (amplifier tunable
 *       via {@link Config#passiveSpeedAmplifier})</li>
 *   <li><b>Faster swimming</b> via the vanilla Dolphin's Grace status effect (amplifier
 *       tunable via {@link Config#passiveSwimAmplifier})</li>
 *   <li><b>Underwater breathing</b> via Water Breathing, if
 *       {@link Config#passiveWaterBreathing} is enabled</li>
 *   <li><b>No fall damage</b>, by canceling {@link LivingFallEvent}</li>
 * </ul>
 *
 * <p>Keyblades that don't belong to the player grant nothing. The status effects are
 * re-applied each tick on the server with a short duration so they end quickly once the
 * player no longer has their keyblade.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade")
public class KeybladePassiveEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Running only in the END phase keeps this to once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        ItemStack heldStack = heldKeyblade(player);

        // Claim a keyblade the player holds in either hand that hasn't been assigned a master yet.
        // Blades merely stored in the inventory are never claimed here.
        if (!heldStack.m_41619_() && !KeybladeItem.hasOwner(heldStack)) {
            // Only the first keyblade from heldKeyblade is considered, so a main-hand blade bound
            // to someone else hides an unbound off-hand one. If findOwnedKeyblade already ran for
            // this player this tick, its cached empty result predates this binding and the
            // passives start one tick later.
            KeybladeItem.bindOwner(heldStack, player);
        }

        ItemStack stack = KeybladeItem.findOwnedKeyblade(player);
        if (stack.m_41619_()) return;

        // High jump
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 20,
                Config.passiveJumpAmplifier, false, false, true));

        // Speed boost
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20,
                Config.passiveSpeedAmplifier, false, false, true));

        // Faster swimming (Dolphin's Grace).
        player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 20,
                Config.passiveSwimAmplifier, false, false, true));

        // Underwater breathing (Water Breathing), only when enabled in the config.
        if (Config.passiveWaterBreathing) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 20,
                    0, false, false, true));
        }

        // Now and then, a slowly drifting particle somewhere around the player.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            RandomSource random = player.m_217043_();
            // 1 chance in 8 per tick gives on average 2.5 particles per second.
            if (random.m_188503_(8) == 0) {
                double w = player.m_20205_();
                double h = player.m_20206_();
                // The horizontal spread is within ±0.75 of the player's width around the centre.
                // The vertical position falls anywhere from the feet to the top of the player.
                double x = player.m_20185_() + (random.m_188500_() - 0.5) * w * 1.5;
                double y = player.m_20186_() + random.m_188500_() * h;
                double z = player.m_20189_() + (random.m_188500_() - 0.5) * w * 1.5;
                serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 0, 0.0, -0.02, 0.0, 1.0);
            }
        }
    }

    /** Cancel fall damage while the player has a keyblade bound to them. */
    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        // Any bound blade that findOwnedKeyblade reaches cancels the fall, including one in the
        // inventory or in a Strike Raid throw, not only a held one.
        if (event.getEntity() instanceof Player player
                && !KeybladeItem.findOwnedKeyblade(player).m_41619_()) {
            event.setCanceled(true);
        }
    }

    /**
     * The keyblade in the player's main hand, else the one in the off hand, else an empty stack.
     */
    private static ItemStack heldKeyblade(Player player) {
        // The main hand is checked first, so when both hands hold keyblades, the off-hand one is
        // ignored.
        if (player.m_21205_().m_41720_() instanceof KeybladeItem) {
            return player.m_21205_();
        }
        if (player.m_21206_().m_41720_() instanceof KeybladeItem) {
            return player.m_21206_();
        }
        return ItemStack.f_41583_;
    }
}

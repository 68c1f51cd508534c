/*
 * Server-side damage interception for players. Lightning whose cause is the struck player is
 * cancelled. While the player is using an owned Keyblade, every incoming attack is cancelled. If
 * the source entity is living, the attack is reflected when it lands within the perfect-guard
 * window after the stored guard start tick. Otherwise the attack is blocked with a sound and
 * knockback.
 */
package com.example.soraskeyblade;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeybladeEvents {

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Only run this logic on the server side
        if (event.getEntity().level().isClientSide)
            return;

        if (event.getEntity() instanceof Player player) {
            // Players are immune to lightning they caused themselves
            if (event.getSource().getEntity() instanceof LightningBolt bolt) {
                // The bolt's cause is compared by reference with the struck player.
                if (bolt.getCause() == player) {
                    event.setCanceled(true);
                    return;
                }
            }

            ItemStack activeItem = player.getUseItem();
            if (player.isUsingItem() && activeItem.getItem() instanceof KeybladeItem) {
                if (KeybladeItem.isOwner(activeItem, player)) {
                    // The cancel applies to any source while guarding; only the response below
                    // needs a living source entity.
                    event.setCanceled(true); // Cancel damage immediately

                    if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                        if (isPerfectGuard(player, activeItem)) {
                            reflect(player, attacker, event.getAmount());
                        } else {
                            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                                    KeybladeSounds.BLOCK.get(), SoundSource.PLAYERS, 1.0F,
                                    1.0F);
                            knockBack(player, attacker);
                        }
                    }
                }
            }
        }
    }

    private static boolean isPerfectGuard(Player player, ItemStack keyblade) {
        long guardStart = KeybladeItem.getGuardStartTick(keyblade);
        // A negative start tick means no guard start is recorded, so no perfect guard is possible.
        if (guardStart < 0)
            return false;
        long elapsedTicks = player.level().getGameTime() - guardStart;
        // Example: guardStart 200 with a 5-tick window reflects attacks on ticks 200 to 205; an
        // attack on tick 206 is only blocked.
        return elapsedTicks <= Config.perfectGuardWindowTicks;
    }

    private static void reflect(Player player, LivingEntity attacker, float incomingDamage) {
        // The attacker takes the full incoming amount as a player attack credited to the guarding
        // player.
        attacker.hurt(player.damageSources().playerAttack(player), incomingDamage);
        knockBack(player, attacker);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                KeybladeSounds.REFLECT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        player.displayClientMessage(
                Component.literal("Reflect!").withStyle(ChatFormatting.AQUA), true);
    }

    private static void knockBack(Player player, LivingEntity attacker) {
        // The push is horizontal only and points from the player toward the attacker.
        Vec3 dir = new Vec3(attacker.getX() - player.getX(), 0, attacker.getZ() - player.getZ());
        // When the attacker stands almost exactly at the player's X and Z, the tiny vector is left
        // unnormalized, so the horizontal push is nearly zero.
        if (dir.lengthSqr() > 1.0E-4) {
            dir = dir.normalize();
        }
        double strength = 0.8;
        Vec3 currentMotion = attacker.getDeltaMovement();
        // The horizontal push adds 0.8 times the unit direction to the current motion. Vertical
        // motion is raised to at least 0.35, so the attacker is lifted unless it is already rising
        // faster.
        attacker.setDeltaMovement(
                currentMotion.x + dir.x * strength,
                Math.max(currentMotion.y, 0.35),
                currentMotion.z + dir.z * strength);
    }
}

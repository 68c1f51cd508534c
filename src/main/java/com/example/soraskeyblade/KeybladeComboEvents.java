/*
 * Server-side melee combo tracking for owned Keyblades, with the combo state stored in the stack's
 * NBT. onAttack counts hits that land within a time window and plays a sound for each hit's
 * position in the combo. On the hit that reaches Config.comboSize, it records a pending crit and
 * locks attacks for a recovery period. onLivingHurt fires later for the same hit, consumes the
 * pending crit and scales the damage. The two handlers share pendingCrits, which is keyed by
 * player UUID and read only in the game tick of the final hit.
 */
package com.example.soraskeyblade;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeybladeComboEvents {

        /**
         * Missing keys read as 0, so a fresh stack starts with no lock and an already-expired
         * window.
         */
        private static final String COMBO_COUNT_KEY = "ComboCount";
        private static final String COMBO_WINDOW_END_KEY = "ComboWindowEndTick";
        private static final String COMBO_LOCKED_UNTIL_KEY = "ComboLockedUntilTick";
        /** Player UUIDs who just finished a combo, with that hit's tick: their hit in that tick will crit. */
        private static final Map<UUID, Long> pendingCrits = new ConcurrentHashMap<>();

        @SubscribeEvent
        public static void onAttack(AttackEntityEvent event) {
                Player player = event.getEntity();
                if (player.level().isClientSide)
                        return;

                ItemStack stack = player.getMainHandItem();
                if (!(stack.getItem() instanceof KeybladeItem))
                        return;
                if (!KeybladeItem.isOwner(stack, player))
                        return;

                long currentTick = player.level().getGameTime();
                CompoundTag tag = stack.getOrCreateTag();

                long lockedUntil = tag.getLong(COMBO_LOCKED_UNTIL_KEY);
                // Example: a final hit on tick 100 with comboRecoveryTicks 20 stores 120, so
                // attacks on ticks 100 to 119 are cancelled and tick 120 attacks normally.
                if (currentTick < lockedUntil) {
                        event.setCanceled(true);
                        return;
                }

                long windowEnd = tag.getLong(COMBO_WINDOW_END_KEY);
                int count = tag.getInt(COMBO_COUNT_KEY);
                // The comparison is strict, so a hit exactly on the window's end tick still
                // continues the combo. A hit on tick 50 with a 10-tick window gives an end of 60;
                // a hit on 60 continues, and a hit on 61 restarts at count 1.
                if (currentTick > windowEnd) {
                        count = 0;
                }

                count++;

                // Play themed hit sound for this hit in the combo
                playHitSound(player, count);

                // Because the test is >=, a comboSize of 1 or less makes every hit a final,
                // crit-marked hit.
                if (count >= Config.comboSize) {
                        // Final hit: mark pending crit for onLivingHurt to apply.
                        pendingCrits.put(player.getUUID(), currentTick);
                        tag.putLong(COMBO_LOCKED_UNTIL_KEY, currentTick + Config.comboRecoveryTicks);
                        tag.putInt(COMBO_COUNT_KEY, 0);
                } else {
                        tag.putInt(COMBO_COUNT_KEY, count);
                        tag.putLong(COMBO_WINDOW_END_KEY, currentTick + Config.comboHitWindowTicks);
                }
        }

        private static void playHitSound(Player player, int hitNumber) {
                // hitNumber 1→first, 2→second, 3+→final
                RegistryObject<SoundEvent> sound =
                                switch (hitNumber) {
                                        case 1 -> KeybladeSounds.MELEE_HIT_1;
                                        case 2 -> KeybladeSounds.MELEE_HIT_2;
                                        default -> KeybladeSounds.MELEE_HIT_3;
                                };
                // The null player argument sends the sound to every nearby player, including the
                // attacker.
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                                sound.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        /**
         * Apply the crit damage multiplier on the final combo hit.
         */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
                if (!(event.getSource().getEntity() instanceof Player player))
                        return;
                // Use remove() so each pending crit is consumed exactly once, and only by the final hit's own tick.
                Long critTick = pendingCrits.remove(player.getUUID());
                // The entry is removed before the tick check, so a stale mark from a hit that
                // produced no hurt event is dropped by this player's next hurt event without a
                // crit.
                if (critTick == null || critTick != player.level().getGameTime())
                        return;
                event.setAmount(event.getAmount() * (float) Config.critMultiplier);
                // Sends the critical-hit effect on the target to clients.
                player.crit(event.getEntity());
        }
}

package com.example.soraskeyblade;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants keyblade XP when a player holding a keyblade kills a living entity, and announces level-ups.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade")
public class KeybladeLevelingEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only track on the logical server so XP is granted exactly once.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        // Only deaths whose m_7639_ is a player count. Kills with no player behind them grant
        // nothing.
        if (!(event.getSource().m_7639_() instanceof Player player)) {
            return;
        }

        // Only the main-hand stack earns XP. A keyblade held in the off hand gains nothing.
        ItemStack heldItem = player.m_21205_();
        if (!(heldItem.m_41720_() instanceof KeybladeItem)) {
            return;
        }

        // Only the keyblade master earns XP with the keyblade. Another player's keyblade gains
        // nothing in their hands.
        if (!KeybladeItem.isOwner(heldItem, player)) {
            return;
        }

        LivingEntity killed = event.getEntity();

        // XP scales with the victim's max health: a quarter of its health (rounded), with a minimum
        // of 1 so even tiny mobs award something.
        long xp = Math.max(1L, Math.round(killed.m_21233_() * 0.25));

        // The level is read before adding XP, so a jump across several levels is announced once,
        // with the final level.
        int before = KeybladeItem.getLevel(heldItem);
        int after = KeybladeItem.addXp(heldItem, xp);

        if (after > before) {
            player.m_5661_(Component.m_237113_("Your Keyblade grows stronger! Level " + after), false);
            // Play the level-up sound at the player.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    KeybladeSounds.LEVEL_UP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}

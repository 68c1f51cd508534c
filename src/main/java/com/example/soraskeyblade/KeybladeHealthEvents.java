/*
 * Every server player tick, keeps one max-health modifier in line with the level of the owned
 * Keyblade found on the player, whether or not it is held. bonusHealthFor finds the Keyblade and
 * converts its level to HP through bonusHeartsForLevel. onPlayerTick compares that value with the
 * modifier stored under a fixed UUID, and replaces or removes the modifier only when the value has
 * changed.
 */
package com.example.soraskeyblade;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeybladeHealthEvents {

    /**
     * A fixed UUID lets each tick find this exact modifier and replace it instead of stacking a
     * new one.
     */
    private static final UUID HEALTH_BONUS_UUID = UUID.fromString("1c457cfa-44d1-49b0-95ef-10801904f975");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;

        Player player = event.player;
        if (player.level().isClientSide)
            return;

        AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth == null)
            return;

        double desired = bonusHealthFor(player);
        AttributeModifier existing = maxHealth.getModifier(HEALTH_BONUS_UUID);

        // Only touch the modifier when the desired value actually changed
        if (existing != null && existing.getAmount() == desired) {
            return;
        }

        if (existing != null) {
            maxHealth.removeModifier(HEALTH_BONUS_UUID);
        }
        // When no Keyblade is found or the level is 1 or less, the old modifier is removed and
        // nothing is added. If no modifier existed, the tick changes nothing.
        if (desired > 0.0) {
            // A permanent modifier is saved with the player. After a reload it is found by its
            // UUID and kept if the amount still matches.
            maxHealth.addPermanentModifier(new AttributeModifier(
                    HEALTH_BONUS_UUID,
                    "Keyblade inventory health bonus",
                    desired,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Bonus HP for the player's owned Keyblade, whether or not it is held.
     * Every level past 1 grants {@link Config#inventoryHealthBonusHeartsPerLevel} hearts.
     */
    private static double bonusHealthFor(Player player) {
        ItemStack stack = KeybladeItem.findOwnedKeyblade(player);
        // With no owned Keyblade the level is treated as 0, which yields no bonus.
        int level = stack.isEmpty() ? 0 : KeybladeItem.getLevel(stack);
        return bonusHeartsForLevel(level) * 2.0; // 1 heart = 2 HP
    }

    public static double bonusHeartsForLevel(int level) {
        // Example: level 4 with 1.0 hearts per level gives 3 hearts, which bonusHealthFor doubles
        // to 6 HP; levels 0 and 1 give 0.
        if (level <= 1)
            return 0.0;
        return Config.inventoryHealthBonusHeartsPerLevel * (level - 1);
    }
}

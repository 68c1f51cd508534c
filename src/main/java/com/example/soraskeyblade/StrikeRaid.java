/*
 * Throws the held keyblade as a Strike Raid projectile on the server. It checks that the main-hand
 * item is a keyblade owned by the player and that the item is not on cooldown. It then copies the
 * stack into a new projectile, empties the main hand, spawns the projectile, plays two sounds and
 * starts the cooldown. The item exists only inside the projectile until it is caught or dropped.
 */
package com.example.soraskeyblade;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class StrikeRaid {
    public static void throwKeyblade(ServerPlayer player) {
        ItemStack heldItem = player.m_21205_();
        // Both checks must pass. A non-keyblade item, or a keyblade owned by someone else, ends
        // the throw with nothing changed.
        if (!(heldItem.m_41720_() instanceof KeybladeItem) || !KeybladeItem.isOwner(heldItem, player)) return;
        
        // Check if on cooldown before throwing
        if (player.m_36335_().m_41519_(heldItem.m_41720_())) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        
        // Grab the exact skin variant!
        int displayIndex = KeybladeItem.getDisplaySkin(heldItem);
        // The skin is resolved here so the projectile carries a final string id and the renderer
        // never needs the item's data.
        String actualSkinId = KeybladeSkins.idForLevel(displayIndex);
        
        // The attribute value is read once at throw time, so later attribute changes do not alter
        // this throw's damage.
        float baseDamage = (float) player.m_21133_(Attributes.f_22281_);
        
        // The copy is taken before the hand is cleared. Without it the projectile would have
        // nothing to return or drop.
        ItemStack storedStack = heldItem.m_41777_();
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        // Pass the final string down to the entity
        StrikeRaidEntity projectile = new StrikeRaidEntity(level, player, actualSkinId, storedStack, baseDamage);
        level.m_7967_(projectile);
        
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                KeybladeSounds.VOICE_STRIKE_RAID.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                KeybladeSounds.STRIKE_RAID_EFFECT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // The cooldown is keyed by item type, so it applies to every stack of this keyblade item
        // and not only to the thrown one.
        player.m_36335_().m_41524_(heldItem.m_41720_(), Config.strikeRaidCooldownTicks);
    }
}

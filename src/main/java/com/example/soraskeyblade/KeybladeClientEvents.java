/*
 * Client-side Forge handlers that turn the local player's keys, mouse wheel and clicks into
 * Keyblade actions, each acting only when the main-hand item is a KeybladeItem owned by that
 * player. Holding the cast key and scrolling cycles the selected spell locally and sends the
 * choice to the server. Releasing the cast key without having scrolled casts the selected spell,
 * or reports its cooldown. onMouseScroll and onClientTick share two static flags that carry the
 * cast key's state from one event to the next. Other handlers open the skin screen, request a
 * strike raid, play a miss sound, and drop vanilla attack sounds.
 */
package com.example.soraskeyblade;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class KeybladeClientEvents {
    /**
     * Cast key state at the end of the previous client tick; comparing it with the current state
     * finds the tick on which the key was released.
     */
    private static boolean wasCastKeyDown = false;
    // Set to true when the mouse wheel fires while the cast key is held; suppresses cast on release
    private static boolean scrolledDuringHold = false;

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof KeybladeItem) || !KeybladeItem.isOwner(stack, player)) return;
        // Only intercept when the cast key is held
        if (!KeybladeKeybinds.CAST_KEY.isDown()) return;

        // Cancelling the scroll keeps it from also changing the hotbar slot while the wheel is
        // being used to pick spells.
        event.setCanceled(true);
        scrolledDuringHold = true;

        Spell current = KeybladeItem.getSelectedSpell(stack);
        int keybladeLevel = KeybladeItem.getLevel(stack);
        // A positive delta steps to the previous unlocked spell; a negative or zero delta steps to
        // the next one.
        boolean scrollUp = event.getScrollDelta() > 0;
        Spell next = scrollUp
                ? Spell.previousUnlocked(current, keybladeLevel)
                : Spell.nextUnlocked(current, keybladeLevel);
        // The client's copy of the stack changes at once, and the packet makes the server record
        // the same selection.
        KeybladeItem.setSelectedSpell(stack, next);
        NetworkHandler.CHANNEL.sendToServer(new SelectSpellPacket(next));
        mc.getSoundManager().play(SimpleSoundInstance.forUI(KeybladeSounds.FLIP_CARD.get(), 1.0f));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases, so filtering to END runs this logic
        // once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        boolean isDownNow = KeybladeKeybinds.CAST_KEY.isDown();
        // Only the down-to-up transition triggers a cast. For example, if the key is held on ticks
        // 10 to 14, then on tick 15 wasCastKeyDown is true and isDownNow is false, so exactly one
        // cast attempt happens.
        if (wasCastKeyDown && !isDownNow) {
            // Cast key just released — cast unless the key was used for scrolling
            if (!scrolledDuringHold) {
                ItemStack stack = player.getMainHandItem();
                if (stack.getItem() instanceof KeybladeItem && KeybladeItem.isOwner(stack, player)) {
                    Spell spell = KeybladeItem.getSelectedSpell(stack);
                    long gameTime = player.level().getGameTime();
                    if (KeybladeItem.isSpellOnCooldown(stack, spell, gameTime)) {
                        // Ticks are converted to seconds at 20 per second; 30 remaining ticks show
                        // as "1.5s".
                        double secs = KeybladeItem.getSpellCooldownRemainingTicks(stack, spell, gameTime) / 20.0;
                        player.displayClientMessage(
                                Component.literal(String.format("%s on cooldown: %.1fs", spell.getDisplayName(), secs)), true);
                        mc.getSoundManager().play(SimpleSoundInstance.forUI(KeybladeSounds.SPELL_COOLDOWN.get(), 1f));
                    } else {
                        // The packet carries no data, and the action-bar message appears without
                        // waiting for the server to answer.
                        NetworkHandler.CHANNEL.sendToServer(new CastSpellPacket());
                        player.displayClientMessage(Component.literal("Cast: " + spell.getDisplayName()), true);
                    }
                }
            }
            // Reset on every release, whether or not a cast happened, so each new hold starts
            // without the scroll suppression.
            scrolledDuringHold = false;
        }
        wasCastKeyDown = isDownNow;
    }

    @SubscribeEvent
    public static void onOpenSkinsKey(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // consumeClick drains every press queued since the last tick, so several presses in one
        // tick are each handled.
        while (KeybladeKeybinds.OPEN_SKINS_KEY.consumeClick()) {
            Player player = Minecraft.getInstance().player;
            // continue rather than return, so the remaining queued presses are still drained even
            // with no player.
            if (player == null) continue;
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof KeybladeItem && KeybladeItem.isOwner(stack, player)) {
                Minecraft.getInstance().setScreen(new KeybladeSkinScreen(stack));
                player.level().playSound(player, player.getX(), player.getY(), player.getZ(), KeybladeSounds.OPEN_LOCKER.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onStrikeRaidKey(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        while (KeybladeKeybinds.STRIKE_RAID_KEY.consumeClick()) {
            Player player = Minecraft.getInstance().player;
            if (player == null) continue;
            ItemStack stack = player.getMainHandItem();
            if (stack.getItem() instanceof KeybladeItem && KeybladeItem.isOwner(stack, player)) {
                // The action-bar text is shown locally right away, whatever the server does with
                // the request.
                NetworkHandler.CHANNEL.sendToServer(new StrikeRaidPacket());
                player.displayClientMessage(Component.literal("Strike Raid!"), true);
            }
        }
    }

    /**
     * Fires when the player left-clicks air with the Keyblade.
     * Plays the Keyblade's miss sound.
     */
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();
        if (stack.getItem() instanceof KeybladeItem && KeybladeItem.isOwner(stack, player)) {
            // forUI plays the sound without a world position, at pitch 1.0.
            Minecraft.getInstance().getSoundManager().play(
                    SimpleSoundInstance.forUI(KeybladeSounds.MELEE_NO_HIT.get(), 1.0f));
        }
    }

    /**
     * Mutes the vanilla player attack sounds while the local player holds an owned Keyblade.
     */
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        if (sound == null) return;
        ResourceLocation soundId = sound.getLocation();

        // Only replace vanilla player-attack sounds, not everything else
        boolean isVanillaAttackSound =
                soundId.equals(SoundEvents.PLAYER_ATTACK_CRIT.getLocation()) ||
                soundId.equals(SoundEvents.PLAYER_ATTACK_KNOCKBACK.getLocation()) ||
                soundId.equals(SoundEvents.PLAYER_ATTACK_NODAMAGE.getLocation()) ||
                soundId.equals(SoundEvents.PLAYER_ATTACK_STRONG.getLocation()) ||
                soundId.equals(SoundEvents.PLAYER_ATTACK_SWEEP.getLocation()) ||
                soundId.equals(SoundEvents.PLAYER_ATTACK_WEAK.getLocation());
        // Any sound other than the six attack sounds returns here before the player is looked up.
        if (!isVanillaAttackSound) return;

        // Only mute if the local player is holding the Keyblade
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        // With no local player, for example before a world is loaded, the empty stack fails the
        // check below and the sound plays.
        ItemStack stack = player != null ? player.getMainHandItem() : ItemStack.EMPTY;
        if (player != null && stack.getItem() instanceof KeybladeItem && KeybladeItem.isOwner(stack, player)) {
            event.setSound(null); // cancel the vanilla attack sound
        }
    }
}

/*
 * Checks the client side of the keyblade against a running game: the tooltip text, the skin locker
 * screen, the server's check on chosen skins, the HUD combo bar, attack sounds, and the models
 * drawn for the keyblade and its thrown form. Most tests call holdKeyblade and then tick once, so
 * the keyblade is bound to the player before any check. Pixel positions are taken from the frame
 * centre (427/2, 240/2) plus fixed layout offsets, so any change to the HUD or locker layout moves
 * them.
 */
package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** What the player sees and hears: tooltip, locker, combo bar, sounds and renderers. */
class ClientTest extends GameTest {
    /**
     * Key code for the locker: the first press opens KeybladeSkinScreen and a second press closes
     * it.
     */
    private static final int K = 75;

    /**
     * Converts each line to plain text, so checks compare words and ignore styling.
     */
    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * Matches on sound location, not on instance, so any instance built from the same event counts
     * as heard.
     */
    private boolean heard(SoundEvent sound) {
        return mc.getSoundManager().played.stream().anyMatch(s -> s.getLocation().equals(sound.getLocation()));
    }

    @Test
    void theTooltipShowsTheMasterEverythingAndOthersOnlyWhoOwnsIt() {
        ItemStack keyblade = holdKeyblade();
        // 25 XP is past the 20 needed for level 2, so the tooltip shows Level 2 and progress
        // toward the 60 of the next level.
        KeybladeItem.addXp(keyblade, 25);
        tick(1);
        List<String> lines = tooltip(keyblade);
        assertEquals("Wooden Keyblade", lines.get(0));
        assertTrue(lines.containsAll(List.of("Keyblade Master: Dev", "Keyblade Level 2", "25 / 60 XP", "Guard")));
        assertTrue(lines.get(5).endsWith("+0.5 hearts"));
        // At index 13 and below, the spell list starts. The ">" marks the selected spell, which is
        // Fire on a new keyblade. Cure still reads as locked until level 5.
        assertEquals("> Fire: Launches a fast, explosive fireball (3s CD)", lines.get(13));
        assertEquals("  Thunder: Strikes nearby enemies with lightning (5s CD)", lines.get(14));
        assertEquals("  Cure: Locked - Lv.5", lines.get(15));
        var selected = (MutableComponent) keyblade.getTooltipLines(player, TooltipFlag.NORMAL).get(13);
        // The selected spell's line is the one styled AQUA.
        assertEquals(List.of(ChatFormatting.AQUA), selected.getStyle());

        // The display skin also changes the item name, so skin 28 renames the stack.
        KeybladeItem.setDisplaySkin(keyblade, 28);
        assertEquals("Hero's Crest", tooltip(keyblade).get(0));

        // A keyblade bound to someone else shows only its name and a notice to return it. It shows
        // no level, XP or spell lines.
        ItemStack rikus = new ItemStack(SorasKeyblade.KEYBLADE.get());
        KeybladeItem.bindOwner(rikus, new ServerPlayer(level, "Riku"));
        assertEquals(List.of("Kingdom Key", "Return the keyblade to the keyblade master (Riku)"), tooltip(rikus));
    }

    @Test
    void theLockerEquipsUnlockedSkinsOnly() {
        ItemStack keyblade = holdKeyblade();
        // 20 XP gives level 2. With no pick made, the shown skin follows the level, so it starts
        // at 2.
        KeybladeItem.addXp(keyblade, 20);
        tick(1);
        mc.pressKey(K);
        mc.releaseKey(K);
        mc.tick();
        assertInstanceOf(KeybladeSkinScreen.class, mc.screen);
        // Opening the locker does not pause the game.
        assertFalse(mc.isPaused());
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == KeybladeSounds.OPEN_LOCKER.get()));

        // The click points come from the locker layout: one label row y, with cells one column
        // width apart starting at firstCell. Both clicks leave skin 2 shown.
        int labelY = 36 + 61 + 4 + 7, column = 42, firstCell = 178 + 17;
        mc.mouseClick(firstCell + 2 * column, labelY, 0);
        assertEquals(2, KeybladeItem.getDisplaySkin(keyblade));
        mc.mouseClick(firstCell + 1 * column, labelY, 0);
        assertEquals(2, KeybladeItem.getDisplaySkin(keyblade));
        assertTrue(heard(KeybladeSounds.LOCKER_PICK.get()));

        // The drag, scroll and render calls drive the screen's other input paths. The test only
        // needs them to complete.
        mc.mouseClick(100, 100, 0);
        mc.mouseDrag(130, 100, 0);
        mc.mouseRelease(130, 100, 0);
        mc.scroll(-1);
        mc.renderFrame();

        mc.pressKey(K);
        assertNull(mc.screen);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == KeybladeSounds.CLOSE_LOCKER.get()));
    }

    @Test
    void theServerAcceptsOnlySkinsUpToTheLevel() {
        ItemStack keyblade = holdKeyblade();
        KeybladeItem.addXp(keyblade, 20);
        // Skin 3 is above the level and skin 0 is below 1, so the server refuses both and skin 2
        // stays.
        NetworkHandler.CHANNEL.sendToServer(new SelectSkinPacket(3));
        NetworkHandler.CHANNEL.sendToServer(new SelectSkinPacket(0));
        assertEquals(2, KeybladeItem.getDisplaySkin(keyblade));
        NetworkHandler.CHANNEL.sendToServer(new SelectSkinPacket(1));
        assertEquals(1, KeybladeItem.getDisplaySkin(keyblade));

        // A direct setDisplaySkin call clamps instead of refusing: 500 becomes TOTAL_SKINS and -3
        // becomes 1.
        KeybladeItem.setDisplaySkin(keyblade, 500);
        assertEquals(KeybladeSkins.TOTAL_SKINS, KeybladeItem.getDisplaySkin(keyblade));
        KeybladeItem.setDisplaySkin(keyblade, -3);
        assertEquals(1, KeybladeItem.getDisplaySkin(keyblade));
    }

    @Test
    void theComboBarFillsOneSegmentAHit() {
        holdKeyblade();
        tick(10);
        Zombie zombie = new Zombie(level);
        level.m_7967_(zombie);
        // Probe points sit on the bar's row, 12 pixels left of centre and 14 below it. The
        // segments are 8 pixels apart: x+4, x+12 and x+20 read the first, second and third. After
        // n hits, the first n read 0xB0000000 and the next one reads 0xB0E8E8E8.
        int x = 427 / 2 - 12, y = 240 / 2 + 12 + 2;
        player.attack(zombie);
        assertEquals(0xB0000000, mc.renderFrame().getRGB(x + 4, y));
        assertEquals(0xB0E8E8E8, mc.renderFrame().getRGB(x + 12, y));
        player.attack(zombie);
        assertEquals(0xB0000000, mc.renderFrame().getRGB(x + 12, y));
        assertEquals(0xB0E8E8E8, mc.renderFrame().getRGB(x + 20, y));
        player.attack(zombie);
        // One tick before comboRecoveryTicks runs out, the third segment is still drawn in its hit
        // colour.
        tick(Config.comboRecoveryTicks - 1);
        assertEquals(0xB0000000, mc.renderFrame().getRGB(x + 20, y));
    }

    @Test
    void swingsSoundAndVanillaAttackSoundsAreMutedWhileHeld() {
        holdKeyblade();
        // A swing at air plays MELEE_NO_HIT. The vanilla strong-attack sound is muted only while
        // the keyblade is held, and is heard again once the hand is empty.
        mc.swingAtAir();
        assertTrue(heard(KeybladeSounds.MELEE_NO_HIT.get()));
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_STRONG, 1F));
        assertFalse(heard(SoundEvents.PLAYER_ATTACK_STRONG));
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_ATTACK_STRONG, 1F));
        assertTrue(heard(SoundEvents.PLAYER_ATTACK_STRONG));
    }

    @Test
    void keybladeAndStrikeRaidAreDrawnWithTheirSkinsModels() {
        ItemStack keyblade = holdKeyblade();
        // 10000 XP unlocks skin 5. The drawn list is cleared before each render, so it holds only
        // that frame. The thrown keyblade is the only model drawn, and it is kingdom_key_n.
        KeybladeItem.addXp(keyblade, 10000);
        KeybladeItem.setDisplaySkin(keyblade, 5);
        tick(1);
        StrikeRaid.throwKeyblade(player);
        mc.m_91291_().drawn.clear();
        mc.renderFrame();
        var model = mc.m_91304_().m_119422_(new ModelResourceLocation(new ResourceLocation("soraskeyblade", "kingdom_key_n"), "inventory"));
        assertEquals(List.of(model), mc.m_91291_().drawn);

        // The locker draws the first skin's kingdom_key model, and never the missing-model
        // placeholder.
        mc.setScreen(new KeybladeSkinScreen(keyblade));
        mc.m_91291_().drawn.clear();
        mc.renderFrame();
        var first = mc.m_91304_().m_119422_(new ModelResourceLocation(new ResourceLocation("soraskeyblade", "kingdom_key"), "inventory"));
        assertTrue(mc.m_91291_().drawn.contains(first));
        assertFalse(mc.m_91291_().drawn.contains(mc.m_91304_().getMissingModel()));
    }
}

/*
 * Checks what loading the mod registers: the item, its creative tab, the sound count, the two
 * entity types, the network channel's message types, key mappings, renderers and a non-missing
 * model for every skin. The config test points ModLoader.configDir at a temp directory and
 * restores it in finally, because Config fields are static and every later test reads them. The
 * last tests cover a spell choice sent over the channel and the XP curve.
 */
package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

/** Loading the mod as Forge does, its config file, registries and network channel. */
class LoadingTest extends GameTest {
    @Test
    void loadingRegistersEverything() {
        assertInstanceOf(KeybladeItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("soraskeyblade", "keyblade")));
        var tab = Registries.f_279569_.getValue(new ResourceLocation("soraskeyblade", "keyblade_tab"));
        assertEquals(SorasKeyblade.KEYBLADE.get(), tab.getDisplayItems().get(0).m_41720_());
        assertEquals(SorasKeyblade.KEYBLADE.get(), tab.getIconItem().m_41720_());
        assertEquals("Keyblade", tab.getDisplayName().getString());
        // The registry holds exactly 23 sound events once loaded.
        assertEquals(23, ForgeRegistries.SOUND_EVENTS.getValues().size());
        assertEquals(List.of(SorasKeyblade.KEYBLADE_FIREBALL.get(), SorasKeyblade.STRIKE_RAID.get()),
                List.copyOf(ForgeRegistries.ENTITY_TYPES.getValues()));
        // Message types must appear in exactly this order on the soraskeyblade:main channel.
        assertEquals(List.of(SelectSpellPacket.class, CastSpellPacket.class, SelectSkinPacket.class, StrikeRaidPacket.class),
                NetworkRegistry.findTarget(new ResourceLocation("soraskeyblade", "main")).orElseThrow().messageTypes());
        assertEquals(List.of("key.soraskeyblade.cast", "key.soraskeyblade.openskins", "key.soraskeyblade.strikeraid"),
                mc.keyMappings.stream().map(KeyMapping::getName).toList());
        assertEquals(2, mc.renderers.size());
        for (String skin : KeybladeSkins.SKIN_ORDER) {
            var model = mc.m_91304_().m_119422_(new ModelResourceLocation(new ResourceLocation("soraskeyblade", skin), "inventory"));
            assertNotEquals(mc.m_91304_().getMissingModel(), model);
        }
        assertEquals(3, Config.comboSize);
    }

    @Test
    void theConfigFileSetsTheRulesAndBadValuesFallBack(@TempDir Path dir) throws IOException {
        // comboSize 2 is accepted, while critMultiplier 99.0 is rejected and falls back to 2.0.
        // With a two-hit combo the second hit finishes it, so the pig goes 10 - 2 - 2×2 = 4.
        Files.writeString(dir.resolve("soraskeyblade-common.toml"), "comboSize = 2\ncritMultiplier = 99.0\n");
        Path before = ModLoader.configDir;
        ModLoader.configDir = dir;
        try {
            ModLoader.reloadConfigs();
            assertEquals(2, Config.comboSize);
            assertEquals(2.0, Config.critMultiplier);
            holdKeyblade();
            tick(10);
            Pig pig = EntityType.PIG.m_20615_(level);
            level.m_7967_(pig);
            player.attack(pig);
            player.attack(pig);
            assertEquals(4F, pig.getHealth());
        } finally {
            // Reloading from the original directory puts comboSize back to 3 for the tests that
            // follow.
            ModLoader.configDir = before;
            ModLoader.reloadConfigs();
        }
        assertEquals(3, Config.comboSize);
    }

    @Test
    void aSelectedSpellCrossesTheChannel() {
        ItemStack keyblade = holdKeyblade();
        // The packet sets the spell on the held keyblade, with no tick needed.
        NetworkHandler.CHANNEL.sendToServer(new SelectSpellPacket(Spell.AERO));
        assertEquals(Spell.AERO, KeybladeItem.getSelectedSpell(keyblade));
    }

    @Test
    void theXpCurveSetsTheLevels() {
        ItemStack keyblade = new ItemStack(SorasKeyblade.KEYBLADE.get());
        // A new stack needs 20 XP for level 2. 19 leaves it at 1, and one more reaches 2, where
        // the next mark is 60. A total of 4599 is still level 20 and 4600 gives 21. With no skin
        // set, the display skin follows the level to 21.
        assertEquals(20, KeybladeItem.getXpForNextLevel(keyblade));
        assertEquals(1, KeybladeItem.addXp(keyblade, 19));
        assertEquals(2, KeybladeItem.addXp(keyblade, 1));
        assertEquals(60, KeybladeItem.getXpForNextLevel(keyblade));
        assertEquals(20, KeybladeItem.addXp(keyblade, 4599 - 20));
        assertEquals(21, KeybladeItem.addXp(keyblade, 1));
        assertEquals(21, KeybladeItem.getDisplaySkin(keyblade));
    }
}

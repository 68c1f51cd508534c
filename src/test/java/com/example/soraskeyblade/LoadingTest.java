package com.example.soraskeyblade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest extends GameTest {
    @Test
    void loadingRegistersEverything() {
        assertInstanceOf(KeybladeItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("soraskeyblade", "keyblade")));
        var tab = Registries.f_279569_.getValue(new ResourceLocation("soraskeyblade", "keyblade_tab"));
        assertEquals(SorasKeyblade.KEYBLADE.get(), tab.getDisplayItems().get(0).m_41720_());
        assertEquals(23, ForgeRegistries.SOUND_EVENTS.getValues().size());
        assertEquals(2, ForgeRegistries.ENTITY_TYPES.getValues().size());
        assertEquals(4, NetworkRegistry.findTarget(new ResourceLocation("soraskeyblade", "main")).orElseThrow().messageTypes().size());
        assertEquals(3, mc.keyMappings.size());
        assertEquals(2, mc.renderers.size());
        var model = mc.m_91304_().m_119422_(new ModelResourceLocation(new ResourceLocation("soraskeyblade", "omega_weapon"), "inventory"));
        assertNotEquals(mc.m_91304_().getMissingModel(), model);
        assertEquals(3, Config.comboSize);
    }
}

package com.example.soraskeyblade;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * This class is client-only, so KeyMapping is never loaded on a dedicated server. It is on the MOD
 * bus because RegisterKeyMappingsEvent is fired there.
 */
@Mod.EventBusSubscriber(modid = "soraskeyblade", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeybladeKeybinds {

    // Hold Alt and scroll the mouse wheel to pick the keyblade's magic spell; releasing Alt casts it.
    public static final KeyMapping CAST_KEY = new KeyMapping(
            "key.soraskeyblade.cast",           // Translation key
            InputConstants.Type.KEYSYM,
            342,                                // default: Left Alt (player-rebindable in controls)
            "key.categories.soraskeyblade"      // Translation key for the category name
    );

    // "K" opens the keyblade skin picker.
    public static final KeyMapping OPEN_SKINS_KEY = new KeyMapping(
            "key.soraskeyblade.openskins",
            InputConstants.Type.KEYSYM,
            75,
            "key.categories.soraskeyblade"
    );

    // Strike Raid throw; default is mouse button index 3 (the fourth mouse button).
    public static final KeyMapping STRIKE_RAID_KEY = new KeyMapping(
            "key.soraskeyblade.strikeraid",
            InputConstants.Type.MOUSE,
            3,
            "key.categories.soraskeyblade"
    );

    /**
     * A mapping left out of this method never shows up in Controls and cannot be rebound.
     */
    @SubscribeEvent
    public static void registerBindings(RegisterKeyMappingsEvent event) {
        event.register(CAST_KEY);
        event.register(OPEN_SKINS_KEY);
        event.register(STRIKE_RAID_KEY);
    }
}

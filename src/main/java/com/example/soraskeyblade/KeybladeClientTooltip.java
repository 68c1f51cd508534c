/*
 * Returns the local client player, or null when none is loaded; the class is marked to exist only
 * on the client.
 */
package com.example.soraskeyblade;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class KeybladeClientTooltip {
    public static Player getViewer() {
        return Minecraft.getInstance().player;
    }
}

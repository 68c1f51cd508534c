/*
 * Carries a skin index from client to server. The handler applies it only when there is a sender,
 * the stack from m_21205_ is a KeybladeItem owned by that sender, and the index lies between 1 and
 * the blade's level.
 */
package com.example.soraskeyblade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SelectSkinPacket {
    private final int skinIndex;

    public SelectSkinPacket(int skinIndex) {
        this.skinIndex = skinIndex;
    }

    public static void encode(SelectSkinPacket msg, FriendlyByteBuf buf) {
        // Fixed four-byte int; decode reads the same single field back.
        buf.writeInt(msg.skinIndex);
    }

    public static SelectSkinPacket decode(FriendlyByteBuf buf) {
        return new SelectSkinPacket(buf.readInt());
    }

    public static void handle(SelectSkinPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        // Runs the checks and the change on the main game thread instead of the network thread.
        ctx.enqueueWork(() -> {
            Player player = ctx.getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof KeybladeItem)) return;
            if (!KeybladeItem.isOwner(stack, player)) return;
            int level = KeybladeItem.getLevel(stack);
            // With level 3, indexes 1 to 3 are applied, while 0, 4 or negative values are dropped
            // silently.
            if (msg.skinIndex < 1 || msg.skinIndex > level) return;
            KeybladeItem.setDisplaySkin(stack, msg.skinIndex);
        });
        // Set outside the queued work, so the packet counts as handled even when a check rejects
        // it.
        ctx.setPacketHandled(true);
    }
}

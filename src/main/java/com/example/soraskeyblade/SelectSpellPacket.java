/*
 * Carries a spell choice from client to server. On the main thread the handler checks the m_21205_
 * stack first, then the m_21206_ stack, and stores the spell on the first one that is a
 * KeybladeItem owned by the sender.
 */
package com.example.soraskeyblade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SelectSpellPacket {
    private final Spell spell;

    public SelectSpellPacket(Spell spell) {
        this.spell = spell;
    }

    public static void encode(SelectSpellPacket msg, FriendlyByteBuf buf) {
        // Decode reads back the single field written here, passing Spell.class.
        buf.m_130068_(msg.spell);
    }

    public static SelectSpellPacket decode(FriendlyByteBuf buf) {
        return new SelectSpellPacket(buf.m_130066_(Spell.class));
    }

    public static void handle(SelectSpellPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                ItemStack main = player.m_21205_();
                ItemStack off = player.m_21206_();
                // If both stacks are owned Keyblades, only main changes, and if neither qualifies
                // the packet has no effect.
                if (main.m_41720_() instanceof KeybladeItem && KeybladeItem.isOwner(main, player)) {
                    KeybladeItem.setSelectedSpell(main, msg.spell);
                } else if (off.m_41720_() instanceof KeybladeItem && KeybladeItem.isOwner(off, player)) {
                    KeybladeItem.setSelectedSpell(off, msg.spell);
                }
            }
        });
        // Marked handled at once, even when the queued work changes nothing.
        ctx.setPacketHandled(true);
    }
}

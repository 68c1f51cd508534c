package com.example.soraskeyblade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Sent from the client when the player wants to cast their selected spell. */
public class CastSpellPacket {

    /**
     * The packet has no fields; receiving it is the whole request, so encode writes nothing and
     * decode reads nothing.
     */
    public static void encode(CastSpellPacket msg, FriendlyByteBuf buf) {
        // No data needed.
    }

    public static CastSpellPacket decode(FriendlyByteBuf buf) {
        return new CastSpellPacket();
    }

    public static void handle(CastSpellPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The checks and the cast are queued as one task, and the sender is read inside it.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof KeybladeItem)) return;
            if (!KeybladeItem.isOwner(stack, player)) return;

            Spell spell = KeybladeItem.getSelectedSpell(stack);
            long now = player.m_9236_().m_46467_();

            boolean meetsLevel = KeybladeItem.getLevel(stack) >= spell.getRequiredLevel();
            boolean offCooldown = !KeybladeItem.isSpellOnCooldown(stack, spell, now);

            if (meetsLevel && offCooldown) {
                // Level and cooldown are checked here on the server, so clients can't fake a cast.
                SpellCasting.cast(spell, player);
                // The cooldown is stamped with the same tick the check used, and only after a
                // cast; a rejected request leaves it unchanged.
                KeybladeItem.setLastSpellCastTick(stack, spell, now);
            }
        });
        ctx.setPacketHandled(true);
    }
}

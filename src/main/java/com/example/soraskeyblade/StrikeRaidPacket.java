package com.example.soraskeyblade;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Sent from the client when the player throws their keyblade with the Strike Raid key. */
public class StrikeRaidPacket {

    /**
     * The packet carries no payload, so encode and decode must agree on zero bytes.
     */
    public static void encode(StrikeRaidPacket msg, FriendlyByteBuf buf) {
        // No data needed.
    }

    public static StrikeRaidPacket decode(FriendlyByteBuf buf) {
        return new StrikeRaidPacket();
    }

    public static void handle(StrikeRaidPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The throw is queued to the server thread rather than run on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A null sender means the packet did not come from a connected player.
            if (player == null) return;
            // Ownership and cooldown are checked in StrikeRaid, on the server.
            StrikeRaid.throwKeyblade(player);
        });
        ctx.setPacketHandled(true);
    }
}

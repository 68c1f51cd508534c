/*
 * Sets up a single SimpleChannel named soraskeyblade:main and binds each packet class to a numeric
 * id plus its encode, decode and handle methods. Both sides accept a connection only when the
 * peer's version string equals PROTOCOL_VERSION.
 */
package com.example.soraskeyblade;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath(SorasKeyblade.MODID, "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Increments once per registration, so ids follow call order: SelectSpellPacket 0,
     * CastSpellPacket 1, SelectSkinPacket 2, StrikeRaidPacket 3.
     */
    private static int packetId = 0;

    /**
     * Reordering these calls changes every id after the moved one, so client and server must run
     * the same order.
     */
    public static void register() {
        CHANNEL.registerMessage(packetId++, SelectSpellPacket.class,
            SelectSpellPacket::encode,
            SelectSpellPacket::decode,
            SelectSpellPacket::handle);

        CHANNEL.registerMessage(packetId++, CastSpellPacket.class,
            CastSpellPacket::encode,
            CastSpellPacket::decode,
            CastSpellPacket::handle);

        CHANNEL.registerMessage(packetId++, SelectSkinPacket.class,
            SelectSkinPacket::encode,
            SelectSkinPacket::decode,
            SelectSkinPacket::handle);

        CHANNEL.registerMessage(packetId++, StrikeRaidPacket.class,
            StrikeRaidPacket::encode,
            StrikeRaidPacket::decode,
            StrikeRaidPacket::handle);

    }
}

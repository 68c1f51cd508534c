// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with Minecraft's typed writes.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public void writeInt(int value) { source.writeInt(value); }

    public int readInt() { return source.readInt(); }

    /**
     * The ordinal goes out as a four-byte int, where Minecraft writes a VarInt.
     */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        source.writeInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) { return enumClass.getEnumConstants()[source.readInt()]; }
}

// Stand-in for Forge's SimpleChannel: messages encoded to bytes by id, decoded and handled on the server.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final List<Message<?>> messages = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.add(new Message<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /** The registered message classes, in registration order. */
    public List<Class<?>> messageTypes() { return messages.stream().<Class<?>>map(Message::type).toList(); }

    /** Encodes the message with its id, decodes it by that id and handles it with the client's player as sender. */
    public <M> void sendToServer(M message) {
        // Unlike Forge, which sends the bytes over the connection to the server, this decodes and
        // handles them here at once, with the client's player cast as sender.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        encode(find(message.getClass()), message, buf);
        int id = buf.readInt();
        Message<?> target = messages.stream().filter(m -> m.id() == id).findFirst().orElseThrow();
        handle(target, buf, (ServerPlayer) Minecraft.getInstance().player);
    }

    private Message<?> find(Class<?> type) {
        return messages.stream().filter(m -> m.type() == type).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Invalid message " + type.getName()));
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> target, Object message, FriendlyByteBuf buf) {
        // Writes the id as an int; Forge writes it as one byte.
        buf.writeInt(target.id());
        target.encoder().accept((M) message, buf);
    }

    private static <M> void handle(Message<M> target, FriendlyByteBuf buf, ServerPlayer sender) {
        M decoded = target.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        target.handler().accept(decoded, () -> context);
    }
}

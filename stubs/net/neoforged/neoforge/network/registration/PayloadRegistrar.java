package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in for NeoForge's PayloadRegistrar: keeps codec and handler per payload type, and stands
 * for the integrated server's connection, which writes a payload, reads it back and hands it to
 * the other side's handler.
 */
public final class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registered<?>> TO_SERVER = new ConcurrentHashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registered<?>> TO_CLIENT = new ConcurrentHashMap<>();

    private record Registered<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {

        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            T read = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
            }
            handler.handle(read, () -> player);
        }
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Registered<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Registered<>(codec, handler));
        return this;
    }

    /** Sends a payload over the connection; {@code player} is the one on the receiving side's context. */
    public static void send(boolean toServer, CustomPacketPayload payload, Player player) {
        Registered<?> registered = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type());
        if (registered == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        registered.deliver(payload, player);
    }
}

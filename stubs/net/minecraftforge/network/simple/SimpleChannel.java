// Stand-in for Forge 47: a message channel between the client and the server of this one
// process. Every message is encoded into a buffer and decoded from it before its handler runs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    /**
     * index is ignored; Forge writes it as the message's id on the wire.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(type, new Codec<>(encoder, decoder, handler));
    }

    /** The server handles the message with the client's player, by its UUID, as the sender. */
    public <M> void sendToServer(M message) {
        Player client = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        deliver(message, new NetworkEvent.Context(client == null || server == null ? null : server.m_6846_().m_11259_(client.m_20148_())));
    }

    /** Only the client's player has a client here: the message is handled when it is addressed to that player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Player client = Minecraft.m_91087_().f_91074_;
        for (ServerPlayer p : target.players()) if (client != null && p.m_20148_().equals(client.m_20148_())) deliver(message, new NetworkEvent.Context(null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context ctx) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder().accept(message, buf);
        // The handler runs on the caller's thread; Forge runs it on the network thread.
        codec.handler().accept(codec.decoder().apply(buf), () -> ctx);
    }
}

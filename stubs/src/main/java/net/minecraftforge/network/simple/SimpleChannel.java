// Stand-in for Forge's SimpleChannel: each message is encoded, decoded again and handled, on the server or on this client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    /**
     * Forge uses the id to tell messages apart on the wire; both the id and the direction are
     * ignored here.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    public <M> void sendToServer(M message) {
        Player local = Minecraft.m_91087_().f_91074_;
        if (local != null) deliver(message, (ServerPlayer) Game.server.m_46003_(local.uuid));
    }

    /** Only this client's player has a client here: messages to other players are dropped. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Player local = Minecraft.m_91087_().f_91074_;
        if (local != null && ((Player) target.target).uuid.equals(local.uuid)) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> kind = (MessageBuilder<M>) messages.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        kind.encoder.accept(message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread; Forge's consumerMainThread defers it to
        // the main thread.
        kind.handler.accept(kind.decoder.apply(buffer), () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }
    }
}

// Stand-in for Forge's SimpleChannel: only what the mod calls; a message crosses from server to client
// through its encoder and decoder, then reaches its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Id and direction are ignored here, unlike Forge, which uses them to tag the message and
     * restrict which way it may travel.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        MessageBuilder<?> builder = messages.get(message.getClass());
        if (builder == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message);
        for (ServerPlayer player : target.players()) {
            builder.deliver(player, message);
        }
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(Class<M> type) {
            this.type = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            messages.put(type, this);
        }

        /**
         * This stub encodes, decodes and runs the handler at once on the sending thread, whereas
         * Forge sends bytes to the client and runs the handler there on its main thread.
         */
        private void deliver(ServerPlayer player, Object message) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            encoder.accept(type.cast(message), buf);
            M received = decoder.apply(buf);
            player.tell("packet", received.toString());
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(received, () -> context);
        }
    }
}

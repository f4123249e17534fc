// Stand-in for Forge's NetworkEvent: only what the mod calls.
package net.minecraftforge.network;

public class NetworkEvent {
    private NetworkEvent() {
    }

    /** What a message's handler learns of its delivery. */
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        public NetworkDirection getDirection() {
            return direction;
        }
    }
}

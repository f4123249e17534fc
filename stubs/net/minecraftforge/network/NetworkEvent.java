// Stand-in for Forge's NetworkEvent: only what the mod calls.
package net.minecraftforge.network;

public class NetworkEvent {
    private NetworkEvent() {
    }

    /** What a message's handler is handed beside the message. */
    public static class Context {
    }
}

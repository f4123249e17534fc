// Stand-in for Minecraft 1.20.1's Component: only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, siblings included. */
    String getString();
}

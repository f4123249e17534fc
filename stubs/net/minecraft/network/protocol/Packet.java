// Stand-in for Minecraft 1.20.1's Packet: only what the mod calls.
package net.minecraft.network.protocol;

/** A message whose receiving side is {@code T}. */
public interface Packet<T> {
    void handle(T receiver);
}

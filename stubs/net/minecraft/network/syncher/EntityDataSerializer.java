// Stand-in for Minecraft 1.20.1's EntityDataSerializer: only what the mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** The value as the other side receives it. */
    T copy(T value);
}

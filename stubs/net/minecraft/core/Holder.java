// Stand-in for Minecraft 1.20.1's Holder: only what the mod calls.
package net.minecraft.core;

public class Holder<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public T value() {
        return value;
    }
}

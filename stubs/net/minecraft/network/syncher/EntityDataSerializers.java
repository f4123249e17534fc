// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only what the mod calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = value -> value;
    public static final EntityDataSerializer<Float> f_135029_ = value -> value;

    private EntityDataSerializers() {
    }
}

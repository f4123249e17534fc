// Stand-in for Minecraft 1.20.1's ParticleTypes: only what the mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * Not registered anywhere here; each only carries its id for toString.
     */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("minecraft:flame");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("minecraft:large_smoke");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("minecraft:lava");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("minecraft:explosion_emitter");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("minecraft:sonic_boom");

    private ParticleTypes() {
    }
}

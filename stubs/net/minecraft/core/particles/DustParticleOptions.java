// Stand-in for Minecraft 1.20.1's DustParticleOptions: only what the mod calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/**
 * The scale is kept as given, while Minecraft clamps it to 0.01 through 4.
 */
public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}

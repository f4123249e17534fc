// Stand-in for Minecraft 1.20.1's DamageSources: only what the mod and the stand-in's world call.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    /**
     * Both entities are dropped and the source has no tags; real sources keep their entities.
     */
    public DamageSource m_269036_(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource(Set.of());
    }

    public DamageSource mobAttack(Entity mob) {
        return new DamageSource(Set.of());
    }

    /** What falling below the world does: it reaches even the invulnerable. */
    public DamageSource fellOutOfWorld() {
        return new DamageSource(Set.of(DamageTypeTags.f_268738_));
    }
}

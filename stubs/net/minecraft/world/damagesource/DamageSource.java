// Stand-in for Minecraft 1.20.1's DamageSource: only what the mod calls.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity causingEntity;
    private final Set<TagKey<DamageType>> tags;

    public DamageSource(DamageType type, @Nullable Entity causingEntity, Set<TagKey<DamageType>> tags) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.tags = tags;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    public DamageType type() {
        return type;
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }
}

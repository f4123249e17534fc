// Stand-in for Minecraft 1.20.1's DamageTypeTags: only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ =
            new TagKey<>(Registries.DAMAGE_TYPE, new ResourceLocation("bypasses_invulnerability"));

    private DamageTypeTags() {
    }
}

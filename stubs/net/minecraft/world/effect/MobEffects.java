// Stand-in for Minecraft 1.20.1's MobEffects: only what the mod calls.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);

    static {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("blindness"), f_19610_);
    }

    private MobEffects() {
    }
}

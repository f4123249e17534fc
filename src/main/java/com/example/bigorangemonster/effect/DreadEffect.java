package com.example.bigorangemonster.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * The "dread" effect. A harmful effect that does nothing on its own; its
 * colour is a flat orange.
 */
public class DreadEffect extends MobEffect {

    public DreadEffect() {
        // The colour is a packed 0xRRGGBB int with no alpha byte.
        super(MobEffectCategory.HARMFUL, 0xFF6A00);
    }
}

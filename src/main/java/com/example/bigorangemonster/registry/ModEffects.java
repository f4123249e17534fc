/*
 * Registers the dread mob effect under the mod's namespace through a deferred register. DREAD only
 * resolves once MOB_EFFECTS has been attached to the mod bus and registration has run.
 */
package com.example.bigorangemonster.registry;

import com.example.bigorangemonster.effect.DreadEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "bigorangemonster");

    public static final RegistryObject<MobEffect> DREAD = MOB_EFFECTS.register("dread", DreadEffect::new);

    private ModEffects() {}
}

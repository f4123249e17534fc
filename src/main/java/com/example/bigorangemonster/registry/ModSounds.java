/*
 * Registers the mod's sound events through one deferred register. Each constant is a
 * RegistryObject that only resolves after registration has run. MonsterMusic uses MONSTER_MUSIC's
 * id to stop the theme on clients.
 */
package com.example.bigorangemonster.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "bigorangemonster");

    /**
     * The name passed in becomes both the registry key and the sound event's location, so a
     * matching sound definition entry must use the same string.
     */
    public static final RegistryObject<SoundEvent> AUDIO_SCARE = register("audio_scare");
    public static final RegistryObject<SoundEvent> MONSTER_SPAWN = register("monster_spawn");
    public static final RegistryObject<SoundEvent> MONSTER_IDLE = register("monster_idle");
    public static final RegistryObject<SoundEvent> MONSTER_VANISH = register("monster_vanish");
    public static final RegistryObject<SoundEvent> MONSTER_CHASE = register("monster_chase");
    public static final RegistryObject<SoundEvent> COUNTDOWN_MUSIC = register("countdown_music");
    public static final RegistryObject<SoundEvent> DIMENSION_MUSIC = register("dimension_music");
    // The monster's theme, kept playing by MonsterMusic while it hunts.
    public static final RegistryObject<SoundEvent> MONSTER_MUSIC = register("monster_music");

    /**
     * The supplier is deferred, so the SoundEvent is created only when the registry fires, not
     * when this class loads.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("bigorangemonster", name)));
    }

    private ModSounds() {}
}

// Stand-in for Minecraft 1.20.1's SoundEvents: only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = create("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11736_ = create("block.beacon.activate"); // BEACON_ACTIVATE
    public static final SoundEvent f_11850_ = create("entity.enderman.scream"); // ENDERMAN_SCREAM
    public static final SoundEvent f_11851_ = create("entity.enderman.stare"); // ENDERMAN_STARE
    public static final SoundEvent f_11852_ = create("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11878_ = create("entity.elder_guardian.ambient"); // ELDER_GUARDIAN_AMBIENT
    public static final SoundEvent f_11880_ = create("entity.elder_guardian.curse"); // ELDER_GUARDIAN_CURSE
    public static final SoundEvent f_11894_ = create("entity.ender_dragon.growl"); // ENDER_DRAGON_GROWL
    public static final SoundEvent f_11913_ = create("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11922_ = create("entity.ghast.scream"); // GHAST_SCREAM
    public static final SoundEvent f_11924_ = create("entity.ghast.warn"); // GHAST_WARN
    public static final SoundEvent f_12090_ = create("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final SoundEvent f_12227_ = create("entity.phantom.ambient"); // PHANTOM_AMBIENT
    public static final SoundEvent f_12361_ = create("entity.ravager.step"); // RAVAGER_STEP
    public static final SoundEvent f_12363_ = create("entity.ravager.roar"); // RAVAGER_ROAR
    public static final SoundEvent f_12376_ = create("block.respawn_anchor.charge"); // RESPAWN_ANCHOR_CHARGE
    public static final SoundEvent f_12500_ = create("entity.vex.charge"); // VEX_CHARGE
    public static final SoundEvent f_12554_ = create("entity.wither.ambient"); // WITHER_AMBIENT
    public static final SoundEvent f_12559_ = create("entity.wither_skeleton.ambient"); // WITHER_SKELETON_AMBIENT
    public static final SoundEvent f_12563_ = create("entity.wither.spawn"); // WITHER_SPAWN
    public static final SoundEvent f_12599_ = create("entity.zombie.attack_wooden_door"); // ZOMBIE_ATTACK_WOODEN_DOOR
    public static final SoundEvent f_12601_ = create("entity.zombie.break_wooden_door"); // ZOMBIE_BREAK_WOODEN_DOOR
    public static final SoundEvent f_215762_ = create("entity.warden.heartbeat"); // WARDEN_HEARTBEAT
    public static final SoundEvent f_215768_ = create("entity.warden.nearby_closest"); // WARDEN_NEARBY_CLOSEST
    public static final SoundEvent f_215769_ = create("entity.warden.roar"); // WARDEN_ROAR
    public static final SoundEvent f_215771_ = create("entity.warden.sonic_boom"); // WARDEN_SONIC_BOOM
    public static final SoundEvent f_215772_ = create("entity.warden.sonic_charge"); // WARDEN_SONIC_CHARGE
    public static final SoundEvent f_215777_ = create("entity.warden.angry"); // WARDEN_ANGRY

    private SoundEvents() {
    }

    /**
     * Minecraft's SoundEvents also registers each event in the built-in sound event registry as it
     * creates it. This stub only builds the event, so none of these sounds can be looked up by
     * location in any registry.
     */
    private static SoundEvent create(String path) {
        return SoundEvent.m_262824_(new ResourceLocation(path));
    }
}

/*
 * Keeps the dread effect on each player that a live monster is stalking. apply() both sets the
 * effect and records the player's UUID in BLINDED. Every tick() call rebuilds the set of hunted
 * players from the monsters it finds and reapplies the effect to them. It then strips the effects
 * from every recorded player missing from that set. releaseAll() does the same with an empty set,
 * which clears everyone.
 */
package com.example.bigorangemonster.spawn;

import com.example.bigorangemonster.entity.BigOrangeMonsterEntity;
import com.example.bigorangemonster.registry.ModEffects;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps the dread effect on players stalked by the monster and clears it,
 * along with blindness, once they are no longer hunted.
 */
public final class BlindnessCurse {
    /**
     * The effect outlasts one tick by far, but if tick() stops being called the dread wears off
     * within 60 ticks.
     */
    private static final int EFFECT_TICKS = 60; // refreshed by the tick loop

    /**
     * Static and shared by every call, and it holds UUIDs rather than players, so entries survive
     * a player logging out.
     */
    private static final Set<UUID> BLINDED = new HashSet<>();

    private BlindnessCurse() {}

    public static void apply(ServerPlayer player) {
        // Amplifier 0 with ambient, particles and icon all off, so the effect is silent on screen
        // apart from what it does itself.
        player.m_7292_(new MobEffectInstance(ModEffects.DREAD.get(), EFFECT_TICKS, 0, false, false, false));
        BLINDED.add(player.m_20148_());
    }

    public static void tick(MinecraftServer server) {
        Set<UUID> stillHaunted = new HashSet<>();
        for (BigOrangeMonsterEntity monster : MonsterSpawner.findAll(server)) {
            if (!monster.m_6084_()) continue;
            Player victim = monster.getStalkedPlayer();
            // Dead or spectating victims are not added to stillHaunted, so the release step below
            // clears them.
            if (victim instanceof ServerPlayer sp && sp.m_6084_() && !sp.m_5833_()) {
                apply(sp);
                stillHaunted.add(sp.m_20148_());
            }
        }
        release(server, stillHaunted);
    }

    public static void releaseAll(MinecraftServer server) {
        release(server, Set.of());
    }

    private static void release(MinecraftServer server, Set<UUID> keep) {
        // Iterates a copy because entries are removed from BLINDED inside the loop.
        for (UUID uuid : new HashSet<>(BLINDED)) {
            if (keep.contains(uuid)) continue;
            // An offline player yields null. The UUID is still dropped, so their effects are not
            // removed here.
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player != null) {
                player.m_21195_(ModEffects.DREAD.get());
                player.m_21195_(MobEffects.f_19610_);
            }
            BLINDED.remove(uuid);
        }
    }
}

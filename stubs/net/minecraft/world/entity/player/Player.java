// Stand-in for Minecraft 1.20.1's Player: only what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private int sleepCounter;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    @Override
    protected float getStandingEyeHeight() {
        // Fixed for every pose, where Minecraft lowers the eyes to 1.27 when crouching and 0.4
        // when swimming.
        return 1.62F;
    }

    @Override
    public String getName() {
        // A String here, where Minecraft's getName gives a Component.
        return gameProfile.getName();
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    protected SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** A player stays in the world at no health; only leaving takes them out. */
    @Override
    protected void die(DamageSource source) {
    }

    public void startSleeping() {
        sleeping = true;
        sleepCounter = 0;
    }

    public int m_36318_() {
        return sleepCounter;
    }

    public void m_6145_(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        sleeping = false;
        sleepCounter = wakeImmediately ? 0 : 100;
    }

    @Override
    public void tick() {
        super.tick();
        if (sleeping) sleepCounter = Math.min(100, sleepCounter + 1);
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** A sound played in the world reaches this player. */
    public void hear(ResourceLocation sound, SoundSource source, float volume, float pitch) {
    }
}

/*
 * Moves players into and out of one fixed dimension and keeps its theme playing. send saves each
 * player's current dimension id, position and rotation under a single persistent-data tag,
 * teleports them to a column along the x axis, and restarts the music. sendAll feeds send
 * consecutive slots. tick runs on the run's progress clock: inside the window it replays the theme
 * at a fixed interval, and outside it calls bringBack for each player still inside. bringBack
 * restores the saved spot, or the overworld spawn if none is usable, then clears the tag.
 */
package com.example.bigorangemonster.world;

import com.example.bigorangemonster.BigOrangeMonsterMod;
import com.example.bigorangemonster.data.HorrorTimeline;
import com.example.bigorangemonster.registry.ModSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class NightmareDimension {

    public static final ResourceKey<Level> LEVEL = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("bigorangemonster", "orange_void"));

    /** NBT on the player: where to send them back to. */
    private static final String RETURN_TAG = "bigorangemonster_return";


    /**
     * Compares keys by reference, so it relies on the player's level key being the same instance
     * as LEVEL.
     */
    public static boolean isIn(ServerPlayer player) {
        return player.m_9236_().m_46472_() == LEVEL;
    }

    /**
     * Sends all living, non-spectating players into the dimension together,
     * spread out along the x axis.
     */
    public static void sendAll(MinecraftServer server, List<ServerPlayer> players) {
        int slot = 0;
        // Iterates a snapshot so that teleports during the loop cannot disturb iteration over the
        // caller's list.
        for (ServerPlayer player : List.copyOf(players)) {
            // Players already inside are skipped, so their stored return point is never
            // overwritten with this dimension itself.
            if (player.m_6084_() && !player.m_5833_() && !isIn(player)) {
                // slot advances only for players actually sent, so three eligible players get
                // slots 0, 1 and 2.
                send(server, player, slot++);
            }
        }
    }


    /** Puts a single player into the dimension. */
    public static boolean send(MinecraftServer server, ServerPlayer player, int slot) {
        ServerLevel level = server.m_129880_(LEVEL);
        // Returns before the return tag is written, so a failed send leaves any earlier entry
        // untouched.
        if (level == null) {
            BigOrangeMonsterMod.LOGGER.error(
                    "[{}] Orange dimension is missing - is the mod's data pack loaded?",
                    BigOrangeMonsterMod.MODID);
            return false;
        }

        CompoundTag back = new CompoundTag();
        back.m_128359_("Dim", player.m_9236_().m_46472_().m_135782_().toString());
        back.m_128347_("X", player.m_20185_());
        back.m_128347_("Y", player.m_20186_());
        back.m_128347_("Z", player.m_20189_());
        back.m_128350_("Yaw", player.m_146908_());
        back.m_128350_("Pitch", player.m_146909_());
        // Replaces any previous entry; bringBack depends on this being written before the
        // teleport.
        player.getPersistentData().m_128365_(RETURN_TAG, back);

        if (player.m_5803_()) {
            player.m_6145_(true, true);
        }

        // Spreads players three blocks apart on z = 0: slot 2 gives x = 6, placed at 6.5, 0.5 so
        // they stand on the block centre.
        int x = slot * 3;
        int z = 0;
        level.m_46745_(new BlockPos(x, 0, z));
        // Uses the MOTION_BLOCKING heightmap so the player lands on the top surface of that
        // column.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);

        player.m_8999_(level, x + 0.5, y, z + 0.5, 180.0F, 0.0F);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;

        // Stop whatever music was playing, and start the dimension's own theme.
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
        playMusic(player);
        return true;
    }

    private static void playMusic(ServerPlayer player) {
        // Plays under MASTER, a different category from the MUSIC one stopped in send, so the stop
        // does not cut the new theme.
        player.m_6330_(ModSounds.DIMENSION_MUSIC.get(), SoundSource.MASTER, 1.0F, 1.0F);
    }

    private static void stopMusic(ServerPlayer player) {
        // Targets the theme by its id with no category, so it matches the track wherever it plays.
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(ModSounds.DIMENSION_MUSIC.getId(), null));
    }


    /**
     * Players in the dimension are returned once the run's clock leaves the
     * window; while it lasts, the music is replayed at a fixed interval.
     */
    public static void tick(MinecraftServer server, List<ServerPlayer> players, long progressTicks) {
        // Half-open window: at exactly DIMENSION_END the window is closed and players are
        // returned.
        boolean open = progressTicks >= HorrorTimeline.DIMENSION_START && progressTicks < HorrorTimeline.DIMENSION_END;

        for (ServerPlayer player : List.copyOf(players)) {
            if (!isIn(player)) {
                continue;
            }

            if (!open) {
                bringBack(server, player);
            } else {
                long elapsed = progressTicks - HorrorTimeline.DIMENSION_START;
                // elapsed 0 is skipped because send already started the track; after that it
                // replays at every whole multiple of DIMENSION_MUSIC_LENGTH.
                if (elapsed > 0L && elapsed % HorrorTimeline.DIMENSION_MUSIC_LENGTH == 0L) {
                    playMusic(player);
                }
            }
        }
    }


    /** Sends the player back to where they were when they entered. */
    public static void bringBack(MinecraftServer server, ServerPlayer player) {
        CompoundTag back = player.getPersistentData().m_128469_(RETURN_TAG);

        ServerLevel target = null;
        // Without a string Dim entry, or with an id that comes back null, target stays null and
        // the spawn fallback is used.
        if (back.m_128425_("Dim", Tag.TAG_STRING)) {
            ResourceLocation id = ResourceLocation.m_135820_(back.m_128461_("Dim"));
            if (id != null) {
                target = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
            }
        }

        stopMusic(player);

        // A saved dimension equal to LEVEL would keep the player inside, so it also takes the
        // spawn fallback.
        if (target != null && target.m_46472_() != LEVEL) {
            player.m_8999_(target,
                    back.m_128459_("X"), back.m_128459_("Y"), back.m_128459_("Z"),
                    back.m_128457_("Yaw"), back.m_128457_("Pitch"));
        } else {
            // No usable way back stored - take them to the world spawn rather than lose them.
            ServerLevel overworld = server.m_129783_();
            BlockPos spawn = overworld.m_220360_();
            player.m_8999_(overworld,
                    spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, player.m_146908_(), 0.0F);
        }

        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        // Clearing the entry means a later bringBack without a new send goes to spawn instead of
        // reusing a stale spot.
        player.getPersistentData().m_128473_(RETURN_TAG);
        stopMusic(player);
    }


    private NightmareDimension() {
    }
}

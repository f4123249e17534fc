package com.example.bigorangemonster.data;

/**
 * The 40-minute scare timeline, expressed in in-game ticks (20 ticks = 1 second).
 *
 * <p>The monster of each night appears at a moment drawn inside that night's window.
 */
public final class HorrorTimeline {

    private HorrorTimeline() {
    }

    public static final int TICKS_PER_SECOND = 20;
    /**
     * 60 seconds times 20 ticks.
     */
    public static final int TICKS_PER_MINUTE = 1200;

    /** 40 minutes: the whole run. */
    public static final long TOTAL_TICKS = 48_000L;

    // --- Periodic cues ---

    /** 5 minutes: a loud audio scare hits every player. */
    public static final int AUDIO_SCARE_INTERVAL = 5 * TICKS_PER_MINUTE;
    /** 6 minutes: a paranoia chat line appears. */
    public static final int PARANOIA_CHAT_INTERVAL = 6 * TICKS_PER_MINUTE;

    // --- Monster windows ---

    public static final int NIGHT_1_START = 12_000; // minute 10
    /**
     * Each night window spans 6,000 ticks, which is 5 minutes.
     */
    public static final int NIGHT_1_END = 18_000;   // minute 15
    public static final int NIGHT_2_START = 36_000; // minute 30
    public static final int NIGHT_2_END = 42_000;   // minute 35

    public static int windowStart(int night) {
        // Any night of 2 or more gets the night 2 window. Everything else, including 0 or
        // negatives, gets night 1.
        return night >= 2 ? NIGHT_2_START : NIGHT_1_START;
    }

    public static int windowEnd(int night) {
        return night >= 2 ? NIGHT_2_END : NIGHT_1_END;
    }

    // --- The 10-second barrage inside night 1 (minute 10 sharp) ---

    /** Minute 10: ten seconds of rapid-fire sounds and chat. */
    public static final int BARRAGE_START = 10 * TICKS_PER_MINUTE; // 12_000
    /**
     * The barrage runs from tick 12,000 to 12,199, starting on the same tick as night 1's window.
     */
    public static final int BARRAGE_DURATION = 10 * TICKS_PER_SECOND;   // 200
    /** Ticks between barrage sounds. */
    public static final int BARRAGE_SOUND_INTERVAL = 3;
    /** Ticks between barrage chat lines. */
    public static final int BARRAGE_CHAT_INTERVAL = 5;

    // --- Countdown before a forced night spawn (15 s) ---

    public static final int COUNTDOWN_TICKS = 15 * TICKS_PER_SECOND;

    // --- The orange dimension (minute 6) ---

    public static final int DIMENSION_START = 6 * TICKS_PER_MINUTE; // 7_200
    public static final int DIMENSION_DURATION = 20 * TICKS_PER_SECOND; // 400
    /**
     * 7,200 + 400 = 7,600, which is minute 6:20.
     */
    public static final int DIMENSION_END = DIMENSION_START + DIMENSION_DURATION;
    /** Length of the dimension music, in ticks. */
    public static final int DIMENSION_MUSIC_LENGTH = 1210;

    /** Formats ticks as {@code MM:SS} for chat/command output. */
    public static String format(long ticks) {
        // Partial seconds are truncated. For example, 1,219 ticks gives 60 s, shown as "01:00",
        // and 48,000 gives "40:00".
        long totalSeconds = ticks / TICKS_PER_SECOND;
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}

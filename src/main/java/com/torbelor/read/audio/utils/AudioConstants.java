/*
 * Holds the intent action strings used to send playback and sleep-timer commands to the audio
 * player, plus the seek step sizes that AudioUtils.defineJump turns those actions into.
 */
package com.torbelor.read.audio.utils;

public final class AudioConstants
{
    /**
     * Matching is by the string value, which ends in NOTIFY_SLEEP_TIMER rather than the constant's
     * name.
     */
    public static final String START_SLEEP_TIMER =
            "com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER";

    public static final String ADD_SLEEP_TIMER_TIME =
            "com.torbelor.read.audio.player.service.ADD_SLEEP_TIMER_TIME";

    public static final String STOP_SLEEP_TIMER =
            "com.torbelor.read.audio.player.service.NOTIFY_SLEEP_TIMER_STOP";

    /**
     * Its value ends in SLEEP_ACTION_KEEP, not in the constant's name.
     */
    public static final String RUN_SLEEP_TIMER_AGAIN =
            "com.torbelor.read.audio.player.service.SLEEP_ACTION_KEEP";

    /**
     * AudioUtils.defineJump maps this action to a 120-second backward jump; the next-chapter
     * action maps to 120 seconds forward.
     */
    public static final String PREVIOUS_CHAPTER_AUDIO =
            "com.torbelor.read.audio.player.service.PREVIOUS_CHAPTER_AUDIO";

    public static final String NEXT_CHAPTER_AUDIO =
            "com.torbelor.read.audio.player.service.NEXT_CHAPTER_AUDIO";

    public static final String REWIND_AUDIO =
            "com.torbelor.read.audio.player.service.REWIND_AUDIO";

    public static final String FAST_FORWARD_AUDIO =
            "com.torbelor.read.audio.player.service.FAST_FORWARD_AUDIO";

    public static final String SEEK_TO_AUDIO =
            "com.torbelor.read.audio.player.service.SEEK_TO_AUDIO";

    public static final String SET_SPEED_AUDIO =
            "com.torbelor.read.audio.player.service.SET_SPEED_AUDIO";

    public static final String STOP_AUDIO =
            "com.torbelor.read.audio.player.service.STOP_AUDIO";

    public static final String PLAY_PAUSE_AUDIO =
            "com.torbelor.read.audio.player.service.PLAY_PAUSE_AUDIO";

    public static final String REPLAY_AUDIO =
            "com.torbelor.read.audio.player.service.REPLAY_AUDIO";

    public static final String SWITCH_AUDIO_ONLINE =
            "com.torbelor.read.audio.player.service.SWITCH_AUDIO_ONLINE";

    public static final String SWITCH_AUDIO_OFFLINE =
            "com.torbelor.read.audio.player.service.SWITCH_AUDIO_OFFLINE";

    public static final String STOP_AUDIO_PLAYER_SERVICE_INTENT =
            "com.torbelor.read.audio.player.service.STOP_AUDIO_PLAYER_SERVICE_INTENT";


    /**
     * Package-private step in seconds; defineJump negates it for REWIND_AUDIO and uses it as is
     * for FAST_FORWARD_AUDIO.
     */
    static final int JUMP_15_SECONDS = 15;
    /**
     * Equals 120 seconds.
     */
    static final int JUMP_2_MIN_IN_SECONDS = 2 * 60;


}

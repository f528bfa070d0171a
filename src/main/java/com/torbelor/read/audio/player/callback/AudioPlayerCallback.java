/*
 * Declares eleven void callbacks through which a player implementation reports loading, unloading,
 * playback start and stop, buffering, progress, seeking, timer ticks, finishing and errors to a
 * listener. Most of them pass the Publication first, and the track-level ones identify a position
 * by track index plus offset within that track.
 */
package com.torbelor.read.audio.player.callback;

import com.torbelor.read.saxolib.publication.download.techinfo.Chapter;
import com.torbelor.read.saxolib.publication.model.Publication;

public interface AudioPlayerCallback {

    void onAudioBookLoaded(Publication publication, int startingPosition);

    void onAudioBookUnloaded(boolean isUserInitiated);

    void onPlaybackStarted(Publication publication, int trackIndex, int trackPosition);

    void onPlaybackStopped(Publication publication, int trackIndex, int trackPosition,
                           Chapter chapter, long playTime);

    void onFinished(Publication publication);

    void onBufferingStarted(Publication publication, int trackIndex);

    void onBufferingFinished(Publication publication, int trackIndex);

    /**
     * Reports position two ways in one call: as a track index plus an in-track offset, and as a
     * single totalPosition.
     */
    void onProgress(Publication publication,
                    int trackIndex, int trackPosition,
                    Chapter chapter, long playTime,
                    int totalPosition, boolean isPlaying);

    void onSeek(Publication publication, int offset, int progressPercent, boolean isAutomatic);

    void onTimerTick(int timerTicks);

    void onError(Publication publication, String reason);
}

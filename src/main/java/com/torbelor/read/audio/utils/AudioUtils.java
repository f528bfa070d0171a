/*
 * Collects stateless helpers for the audio player: readable sizes and durations, turning a player
 * window index and in-window position into a time across the whole chapter list, unit conversions,
 * mapping seek actions to jumps in seconds, and requesting audio focus. Chapter start times are
 * taken as seconds and converted to milliseconds before the player's millisecond positions are
 * added.
 */
package com.torbelor.read.audio.utils;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.torbelor.read.audio.R;
import com.torbelor.read.saxolib.publication.download.techinfo.Chapter;

import java.util.List;
import java.util.Locale;

public class AudioUtils
{
    private static final String BYTES = "B";
    private static final String KILO_BYTES = "kB";
    private static final String MEGA_BYTES = "MB";
    private static final String G_BYTES = "GB";
    private static final String TERA_BYTES = "TB";


    /**
     * Divides by 1024 while the value is strictly above 1024, counting steps to pick the unit:
     * 1536 gives 1.5 kB, but exactly 1024 stays 1024.0 B. Beyond TB the label is left empty.
     */
    public static String sizeToString(long size)
    {
        double translatedBytes = size;
        int power = 0;

        while (translatedBytes > 1024)
        {
            translatedBytes = translatedBytes / 1024;
            power++;
        }

        String bytesLabel = "";

        switch (power)
        {
            case 0:
                bytesLabel = BYTES;
                break;

            case 1:
                bytesLabel = KILO_BYTES;
                break;

            case 2:
                bytesLabel = MEGA_BYTES;
                break;

            case 3:
                bytesLabel = G_BYTES;
                break;

            case 4:
                bytesLabel = TERA_BYTES;
                break;


        }

        // The default locale decides the decimal separator.
        return String.format(Locale.getDefault(), "%.1f %s", translatedBytes, bytesLabel);
    }


    /**
     * Under a minute uses the seconds format; otherwise minutes become a float, formatted with
     * audio_min_format when within 0.05 of the nearest whole number, else with
     * audio_min_format_second. Example: 90 s is 1.5, nearest 2, range 1.95 to 2.05, so the second
     * format is used; 121 s is 2.017, so the first one is.
     */
    public static String secondsToString(Context context, int seconds)
    {
        if (seconds < 60)
        {
            return String.format(Locale.getDefault(),
                    context.getString(R.string.audio_seconds_format), seconds);

        }

        float minutes = (seconds / 60f);

        float precision = 0.05f;
        float precisionMax = precision + Math.round(seconds / 60f);
        float precisionMin = Math.round(seconds / 60f) - precision;
        String messmin;

        if (minutes >= precisionMin && minutes <= precisionMax)
        {
            messmin = String.format(Locale.getDefault(),
                    context.getString(R.string.audio_min_format), minutes);

        }
        else
        {
            messmin = String.format(Locale.getDefault(),
                    context.getString(R.string.audio_min_format_second), minutes);

        }


        return messmin;
    }


    /**
     * Splits into hours, minutes and seconds: 3725 gives 01:02:05; hours are not capped at 24.
     */
    public static String formatProgress(int seconds)
    {
        int secondsInHour = seconds;
        int hours = secondsInHour / 3600;
        int secondsInMinute = seconds % 3600;
        int minute = secondsInMinute / 60;
        int executionSecond = secondsInMinute % 60;

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minute, executionSecond);
    }

    /**
     * Drops the hours, so 3725 gives 02:05 and longer times wrap every hour.
     */
    public static String formatSampleProgress(int seconds)
    {
        int secondsInMinute = seconds % 3600;
        int minute = secondsInMinute / 60;
        int executionSecond = secondsInMinute % 60;

        return String.format(Locale.getDefault(), "%02d:%02d", minute, executionSecond);
    }

    /**
     * Returns the first chapter whose inclusive fileStart to fileEnd range holds the offset, so a
     * shared boundary goes to the earlier chapter. Otherwise an offset before the first start maps
     * to the first chapter and anything else, including gaps, to the last; an empty list throws.
     */
    private static Chapter getChapterForGlobalPosition(List<Chapter> playlist, int globalTimeOffset)
    {
        for (Chapter chapter : playlist)
        {

            if (chapter.getFileStart() <= globalTimeOffset && globalTimeOffset <= chapter.getFileEnd())
            {
                return chapter;
            }

        }
        if (globalTimeOffset < playlist.get(0).getFileStart())
        {
            return playlist.get(0);
        }
        else
        {
            return playlist.get(playlist.size() - 1);
        }
    }

    /**
     * Assumes one playlist entry per player window, in the same order.
     */
    public static Chapter figureOutCurrentChapter(ExoPlayer mExoPlayer, List<Chapter> playlist)
    {
        return playlist.get(mExoPlayer.getCurrentWindowIndex());
    }

    private static long currentPositionMs(ExoPlayer mExoPlayer, List<Chapter> playlist)
    {
        return currentPositionMs(mExoPlayer.getCurrentPosition(), mExoPlayer.getCurrentWindowIndex(),
                playlist);
    }

    public static long currentPositionMs(long positionMs, int indowIndex,
                                            List<Chapter> playlist)
    {
        // Clamps the index into 0 to size-1; an empty list still reaches get(0) and throws.
        // Example: fileStart 300 s and position 12,500 ms give 312,500 ms.
        int activeChapterIndex = Math.min(playlist.size() - 1, indowIndex);
        activeChapterIndex = Math.max(activeChapterIndex, 0);

        return secToMs(playlist.get(activeChapterIndex).getFileStart()) + positionMs;
    }

    private static long currentBuffPositionMs(ExoPlayer mExoPlayer, List<Chapter> playlist)
    {
        // Unlike currentPositionMs, the window index is not clamped here.
        return secToMs(playlist.get(mExoPlayer.getCurrentWindowIndex())
                .getFileStart()) + mExoPlayer.getBufferedPosition();
    }


    public static int currentPositionSeconds(ExoPlayer mExoPlayer, List<Chapter> playlist)
    {
        return msToSeconds(currentPositionMs(mExoPlayer, playlist));
    }

    public static int currentPositionSeconds(long position, int windowIndex,
                                             List<Chapter> playlist)
    {
        return msToSeconds(currentPositionMs(position, windowIndex, playlist));
    }

    public static int currentBuffPositionSeconds(ExoPlayer mExoPlayer, List<Chapter> playlist)
    {
        return msToSeconds(currentBuffPositionMs(mExoPlayer, playlist));
    }

    /**
     * Integer division truncates: 1999 ms becomes 1 s.
     */
    public static int msToSeconds(long timeMilis)
    {
        return (int) (timeMilis / 1000);
    }

    /**
     * Despite the parameter name, the input is seconds.
     */
    public static long secToMs(long timeMilis)
    {
        return  (timeMilis * 1000);
    }

    public static long microToMs(long timeMicro) {
        return (timeMicro / 1000);
    }

    public static long msToMicro(long timeMicro) {
        return (timeMicro * 1000);
    }

    /**
     * Returns a signed jump in seconds; unknown actions give 0, and a null action throws
     * NullPointerException from the string switch.
     */
    public static int defineJump(String action)
    {
        int jump;

        switch (action)
        {

            case AudioConstants.REWIND_AUDIO:
                jump = -AudioConstants.JUMP_15_SECONDS;
                break;

            case AudioConstants.PREVIOUS_CHAPTER_AUDIO:
                jump = -AudioConstants.JUMP_2_MIN_IN_SECONDS;
                break;

            case AudioConstants.NEXT_CHAPTER_AUDIO:
                jump = AudioConstants.JUMP_2_MIN_IN_SECONDS;
                break;

            case AudioConstants.FAST_FORWARD_AUDIO:
                jump = AudioConstants.JUMP_15_SECONDS;
                break;

            default:
                jump = 0;

        }
        return jump;
    }

    /**
     * Asks for lasting focus on the music stream; the result is ignored, and if no AudioManager is
     * returned the method just returns.
     */
    public static void grantAudioFocus(Context context, AudioManager.OnAudioFocusChangeListener afListener)
    {

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null)
        {
            return;
        }

        am.requestAudioFocus(afListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

}

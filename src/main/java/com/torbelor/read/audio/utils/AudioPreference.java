/*
 * Stores a playback speed per path in a private SharedPreferences file and reads it back, falling
 * back to the app-wide speed from CorePreferences when a path has none.
 */
package com.torbelor.read.audio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbelor.read.audio.ui.narratorspeed.model.NarratorSpeed;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.application.SaxoLibApplication;

public class AudioPreference
{
    private static final String PREF = "AudioPreferences";
    private static final String SPEED_PATH_KEY = "com.torbelor.speed.values:";
    private static SharedPreferences sharedPreferences;

    /**
     * Created lazily from the application context on first use; synchronized so concurrent first
     * calls open the preferences only once.
     */
    private static synchronized SharedPreferences getSharedPreferences()
    {

        if (sharedPreferences == null)
        {
            sharedPreferences = SaxoLibApplication.getAppContext()
                    .getSharedPreferences(PREF, Context.MODE_PRIVATE);
        }


        return sharedPreferences;
    }


    public static void saveSpeed(String path, float speedValue)
    {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // The key is the prefix plus the path, so each path keeps its own speed.
        editor.putFloat(SPEED_PATH_KEY + path, speedValue);
        editor.apply();
    }


    public static float getSpeed(String path)
    {
        // Lookup order: the per-path value, else the CorePreferences float under
        // audio.play.speed.key, else the value of NarratorSpeed.SPEED_1x.
        return getSharedPreferences().getFloat(SPEED_PATH_KEY + path,
                CorePreferences.INSTANCE.getFloatValue("audio.play.speed.key",
                        NarratorSpeed.SPEED_1x.getValue()));
    }


}

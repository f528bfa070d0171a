/*
 * Builds the payloads that go with queued events. The `build*` helpers return arrays of string
 * pairs, and `buildData` turns such an array into a JSON string. Keyed pairs become a JSON object,
 * while pairs with a null key become a JSON array. `buildExtras` separately gathers device and app
 * build details from `DeviceInfoApi` into a JSON object.
 */
package com.torbelor.read.saxolib.event.utils;

import android.util.Pair;

import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.DeviceInfoApi;
import com.torbelor.read.saxolib.event.types.AudioEventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventUtils {

    private static final String SUB_TYPE_KEY = "subType";
    private static final String FIRST_INDEX_KEY = "firstIndexProgress";
    private static final String LAST_INDEX_KEY = "lastIndexProgress";
    private static final String TOTAL_LENGTH_KEY = "totalLength";
    private static final String AUDIO_PROGRESS_KEY = "progress";

    private EventUtils() {
    }

    /**
     * Returns "" for a null or empty array rather than "{}" or "[]".
     */
    public static String buildData(Pair<String, String>[] pairs) {
        if (pairs == null || pairs.length == 0) {
            return "";
        }

        JSONObject objContainer = new JSONObject();
        JSONArray arrContainer = new JSONArray();

        for (Pair<String, String> pair : pairs) {
            // A null key marks a positional value, so it goes into the array instead of the
            // object.
            if (pair.first == null) {
                arrContainer.put(pair.second);
            } else {
                try {
                    // `putOpt` leaves out a pair whose value is null instead of throwing, so a
                    // keyed pair with a null value is silently dropped.
                    objContainer.putOpt(pair.first, pair.second);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // If any pair had a null key, only the array is returned and every keyed pair is
        // discarded. For example, `buildViewChange("Bookshelf", "SaxoReadViewer")` yields
        // `["Bookshelf","SaxoReadViewer"]`.
        return arrContainer.length() > 0 ? arrContainer.toString() : objContainer.toString();
    }

    public static JSONObject buildExtras() {
        DeviceInfoApi infoApi = AppServices.get(DeviceInfoApi.class);

        JSONObject object = new JSONObject();

        try {
            object.put("device", infoApi.getDeviceModel());
            object.put("version", infoApi.getBuildVersionName());
            object.put("build", String.valueOf(infoApi.getBuildVersionCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * All numbers are stored as strings, so `buildData` emits them quoted, e.g.
     * `"progress":"1500"`.
     */
    public static Pair<String, String>[] buildAudio(AudioEventType type, long progress, long totalLength) {
        return new Pair[]{
                new Pair<>(TOTAL_LENGTH_KEY, String.valueOf(totalLength)),
                new Pair<>(AUDIO_PROGRESS_KEY, String.valueOf(progress)),
                new Pair<>(SUB_TYPE_KEY, type.getId())
        };
    }

    public static Pair<String, String>[] buildPageTurn(long firstIndex, long lastIndex, long totalLength) {
        return new Pair[]{
                new Pair<>(TOTAL_LENGTH_KEY, String.valueOf(totalLength)),
                new Pair<>(FIRST_INDEX_KEY, String.valueOf(firstIndex)),
                new Pair<>(LAST_INDEX_KEY, String.valueOf(lastIndex))
        };
    }

    /**
     * Both keys are null, so `buildData` emits an ordered two-element array of from then to,
     * rather than an object.
     */
    public static Pair<String, String>[] buildViewChange(String from, String to) {
        return new Pair[]{
                new Pair<>(null, from),
                new Pair<>(null, to)
        };
    }
}

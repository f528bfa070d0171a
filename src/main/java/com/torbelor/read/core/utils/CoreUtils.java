/*
 * Static helpers: a free-space check against shared external storage, and the current time in
 * microseconds, which currentTimeInUTCMicro gets through transposeTime.
 */
package com.torbelor.read.core.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CoreUtils {

    private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * bookLength is in bytes, and both sides are floored to whole MiB before comparing. For
     * example, 300 MiB free against a 300.9 MiB book gives 300 >= 300, which is true.
     */
    public static boolean isFreeSpaceForBookAvailable(long bookLength) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();

        // Compared in whole megabytes
        return availableBlocks * blockSize / 1048576L >= bookLength / 1048576L;
    }

    /**
     * Setting a time zone doesn't move the Calendar's instant, so this equals currentTimeMillis ×
     * 1000; for example, 1,234 ms becomes 1,234,000.
     */
    public static long currentTimeInUTCMicro() {
        return transposeTime(System.currentTimeMillis()) * 1000;
    }

    public static long transposeTime(long timeMS) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(UTC_TIMEZONE);
        cal.setTime(new Date(timeMS));
        return cal.getTimeInMillis();
    }
}

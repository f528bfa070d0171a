/*
 * Static helpers for the reading library. They check login state, build file paths under the app's
 * files directory (downloads/<uuid>/ with ebook.epub, book/, audio/ and techinfo.json inside), and
 * read plain or decrypted files from an unpacked book. They also convert times and durations,
 * derive integer ids from string hash codes and scale a cover into a notification icon.
 * verifyForcedLogOut and logOutAppIfRequired share two preference keys: the first records activity
 * time and raises a flag after a 14-day gap, and the second consumes that flag and logs out.
 */
package com.torbelor.read.saxolib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;

import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.core.utils.CoreConstants;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.application.SaxoLibApplication;
import com.torbelor.read.saxolib.encryption.EncryptionManager;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.properties.PublicationType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;

public final class SaxoLibUtils {

    /**
     * Size in density-independent pixels; prepareNotificationIcon converts it to pixels for the
     * current screen.
     */
    public static final int EXPECTED_NOTIFICATION_IMAGE_SIZE = 128;
    private static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    public static boolean isLoggedIn() {
        AuthDataApi apiService = AppServices.get(AuthDataApi.class);
        // Because && binds tighter than ||, the offline flag alone counts as logged in, and so
        // does a non-empty access token together with a set refresh token. A missing service
        // returns false.
        return apiService != null && (!TextUtils.isEmpty(apiService.getAccessToken()) && apiService.isRefreshTokenSet()
                || apiService.getIsOffline());
    }

    private static String getMainFilePath() {
        return SaxoLibApplication.getAppContext().getFilesDir().getAbsolutePath();
    }

    public static String getTempJPEGFilePath() {
        return SaxoLibApplication.getAppContext().getFilesDir().getAbsolutePath()
            + "/tempImageShare.jpeg";
    }

    public static String getMainDownloadPath() {
        return getMainFilePath() + File.separator + "downloads";
    }

    /**
     * Same result as getEpubPath: uuid "abc" gives <filesDir>/downloads/abc/ebook.epub.
     */
    public static String getMainDownloadPath(String uuid) {
        return getMainDownloadPath() + File.separator + uuid +
                File.separator + "ebook.epub";
    }

    /**
     * The trailing separator lets callers append a file name directly.
     */
    public static String getFolderPath(String uuid) {
        return getMainDownloadPath() + File.separator + uuid + File.separator;
    }

    public static String getSmilAudioPath(String uuid, String smilAudioPath) {
        // A leading slash is added only when missing, so "audio/1.mp3" and "/audio/1.mp3" both end
        // in .../abc/book/OEBPS/audio/1.mp3.
        return getMainDownloadPath() + File.separator + uuid + File.separator +
                "book" + File.separator + "OEBPS" +
                (smilAudioPath.startsWith("/") ? smilAudioPath : ("/" + smilAudioPath));
    }

    public static String getContainerFileContent(String bookPath) {
        return getFileContent("META-INF/container.xml", bookPath);
    }

    /**
     * Checks the unpacked book folder rather than the epub archive.
     */
    public static Boolean getFixedFormatFileExists(final String bookPath) {
        String filePath = SaxoLibUtils.getBookPath(bookPath) + "META-INF/com.apple.ibooks.display-options.xml";
        return Boolean.valueOf(new File(filePath).exists());
    }

    public static String getFixedFormatFileContent(String bookPath) {
        return getFileContent("META-INF/com.apple.ibooks.display-options.xml", bookPath);
    }

    public static String getEpubPath(String uuid) {
        return getMainDownloadPath() + File.separator + uuid + File.separator + "ebook.epub";
    }

    public static String getChapterPath(String uuid, String audioFileName) {
        return getMainDownloadPath() + File.separator + uuid + File.separator + "audio" + File.separator + audioFileName;
    }

    public static String getTechInfoPath(String uuid) {
        return getMainDownloadPath() + File.separator + uuid + File.separator + "techinfo.json";
    }

    /**
     * filePath is relative to the book folder and epubPath is the publication folder name. On an
     * IOException the error is logged and null is returned.
     */
    public static String getFileContent(String filePath, String epubPath) {
        String fileContent = null;
        try {
            String rootPath = getBookPath(epubPath);
            fileContent = readFile(rootPath, filePath);
        } catch (IOException ex) {
            ex.printStackTrace();
            AppServices.get(LoggingManagerApi.class).error("", ex.getMessage(), new Throwable("Read epub file error. " + "Message: " + ex.getMessage() + "; " + epubPath));
        }
        return fileContent;
    }

    public static String getBookPath(String bookPath) {
        // The trailing separator lets relative paths such as "META-INF/container.xml" be appended
        // without a joining slash.
        return getMainDownloadPath() + File.separator + bookPath + File.separator + "book" + File.separator;
    }

    public static long currentTimeInUTCMicro() {
        // Epoch milliseconds do not depend on the calendar's time zone, so transposeTime returns
        // its input, and multiplying by 1000 yields microseconds.
        return transposeTime(System.currentTimeMillis()) * 1000;
    }

    private static long transposeTime(final long timeInMillis) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(UTC_TIMEZONE);
        cal.setTime(new Date(timeInMillis));
        return cal.getTimeInMillis();
    }

    public static int generateId(String uuid) {
        // Hash-code ids are not unique; different uuids can map to the same int.
        return uuid.hashCode();
    }

    public static int generatePostId(String publicationId) {
        // The fixed suffix makes this id differ from generateId for the same string; "42" is
        // hashed as "42-download@info".
        return String.valueOf(publicationId + "-download@info").hashCode();
    }

    public static Publication findWithUUID(final String uuid, final Set<Publication> publications) {
        // Linear scan that returns the first match or null. Each item's uuid must be non-null,
        // because equals is called on it.
        for (Publication item : publications) {
            if (item.getUuid().equals(uuid)) {
                return item;
            }
        }
        return null;
    }

    public static boolean biggerThan(final int mb, final long sizeInBytes) {
        // The comparison is strict, so with mb = 5 a size of exactly 5 MB returns false.
        return sizeInBytes > mb * CoreConstants.ONE_MB_SIZE;
    }

    public static String buildDownloadMessage(final PublicationType type,
                                              final String message) {
        // A null or empty message returns "" before the type name is looked up; otherwise the
        // result reads "Name: message".
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        String name = AppServices.get(ResourceAccessApi.class).publicationTypeName(type);
        return String.format(Locale.getDefault(), "%1s: %2s", name, message);
    }

    /**
     * Prepare notification icon (book cover image): scales the cover to fit a square icon
     * and centers it on a transparent background.
     *
     * @param inputBitmap current book cover bitmap
     * @param context current context
     * @return result notification icon
     **/
    public static Bitmap prepareNotificationIcon(final Bitmap inputBitmap, final Context context) {
        // With a density factor of 2.0, 128 dp becomes 256 px.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EXPECTED_NOTIFICATION_IMAGE_SIZE, context.getResources().getDisplayMetrics()));

        Bitmap outputBitmap = Bitmap.createBitmap(size, size, inputBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        // Dividing by the longer side makes that side fill the square. For a 200x400 cover with
        // size 256, the ratio is 0.64, the scaled size is 128x256, x = 64 and y = 0, giving the
        // rect (64, 0, 192, 256).
        float sizeRatio = (float) size / (inputBitmap.getWidth() > inputBitmap.getHeight()
                ? inputBitmap.getWidth()
                : inputBitmap.getHeight());
        int scaledWidth = Math.round(inputBitmap.getWidth() * sizeRatio);
        int scaledHeight = Math.round(inputBitmap.getHeight() * sizeRatio);
        int x = (size - scaledWidth) / 2;
        int y = (size - scaledHeight) / 2;
        // Right and bottom mirror the left and top offsets, so the cover is centered; with an odd
        // leftover, the rect can be one pixel wider than the scaled size.
        Rect scaledRectRegion = new Rect(x, y, size - x, size - y);

        Paint transparentPaint = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);

        Paint paint = new Paint();
        // Bitmap filtering smooths the cover while it is scaled into the rect.
        paint.setFilterBitmap(true);
        canvas.drawRect(0, 0, size, size, transparentPaint);
        canvas.drawBitmap(inputBitmap, null, scaledRectRegion, paint);

        return outputBitmap;
    }

    public static int convertToSeconds(long duration) {
        // Input is in microseconds and the result is truncated: 90,500,000 gives 90 seconds.
        return (int) (duration / 1000 / 1000);
    }

    public static String[] asUUIDArray(final Publication... items) {
        final List<String> list = new ArrayList<>();
        // UUIDs keep the order of the given items.
        for (final Publication item : items) {
            list.add(item.getUuid());
        }
        return list.toArray(new String[0]);
    }

    public static String readFile(String rootPath, String filePath) throws IOException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(rootPath + filePath);
            // Content is decoded as UTF-8, and the finally block closes the stream even when
            // reading fails.
            return IOUtils.toString(is, "UTF-8");
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    public static String readEncryptedFile(String rootPath, String filePath) throws Exception {
        FileInputStream is = null;
        String v = null;
        try {
            new File(rootPath + filePath + "saxo").exists();

            is = new FileInputStream(rootPath + filePath + "saxo");
            byte[] data = IOUtils.toByteArray(is);
            byte[] encData = EncryptionManager.getInstance().decryptBytes(data);

            v = new String(encData);
        } finally {
            IOUtils.closeQuietly(is);
        }
        return v;
    }

    /**
     * Verify if last_active_date_pref_key on 14 Days
     */
    public static void verifyForcedLogOut(final boolean isNetWorkRequest) {
        final long currentTime = System.currentTimeMillis();
        // When nothing is stored yet, the default is the current time, so the first call sees a
        // gap of about zero.
        final long savedTime = CorePreferences.INSTANCE.getLongValue("last.active.date.pref.key", currentTime);

        final long difference = System.currentTimeMillis() - savedTime;
        // 1,209,600,000 ms is 14 × 24 × 60 × 60 × 1000, which is 14 days.
        final boolean needLogOut = difference > 1209600000L;

        if (needLogOut) {
            // Only a flag is set here; the actual logout happens later in logOutAppIfRequired.
            CorePreferences.INSTANCE.putBoolData("trigger.log.out.app.pref.key", true);
        }

        // Outside a network request and within 14 days, the stored time stays unchanged, so the
        // measured gap keeps growing.
        if (isNetWorkRequest || needLogOut || difference < 0) {
            // Update time if is network request or last active time is over 14 Days or negative result
            CorePreferences.INSTANCE.putLongData("last.active.date.pref.key", currentTime);
        }

        AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoLib,
                String.format(Locale.getDefault(), "Verify force logout gap: %1dms. Pass logout: %2s. On network: %3s",
                        difference, needLogOut, isNetWorkRequest));
    }

    public static void logOutAppIfRequired() {
        final boolean shouldLogOutApp = CorePreferences.INSTANCE.getBoolValue("trigger.log.out.app.pref.key", false);

        if (shouldLogOutApp) {
            // The flag is cleared before logging out, so a single trigger causes only one logout.
            CorePreferences.INSTANCE.putBoolData("trigger.log.out.app.pref.key", false);
            AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoLib, "Log out app per 14 days offline.");

            SaxoBaseApplication.getAppContext().logout(NetResponse.FORCED_LOGOUT);
        }
    }

    public static String getBasePath(String identifier) {
        return "file:///" + SaxoLibUtils.getBookPath(identifier);
    }

    public static Throwable getCustomThrowable(String message, StackTraceElement[] stackTrace) {
        // The new Throwable carries the given message and stack trace but no cause, which lets
        // ResponseHelper log failures with their original stack.
        final Throwable customThrowable = new Throwable(message);
        customThrowable.setStackTrace(stackTrace);
        return customThrowable;
    }

    public static int figureOutUpdateStep(long size) {
        return 1;
    }
}

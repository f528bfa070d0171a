package com.torbelor.read.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.collection.SparseArrayCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.service.api.NotificationApi;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;
import com.torbelor.read.ui.R;
import com.torbelor.read.ui.extension.PendingIntentExKt;

import java.util.HashSet;
import java.util.Set;

/**
 * Posts one-shot notifications, whose ids are tracked in notificationStack, and ongoing progress
 * notifications, whose builders are cached by id in cacheBuilder so later updates reuse them.
 */
public class NotificationControl implements NotificationApi {

    // fixed notification channel id
    public static final String SAXO_CHANNEL = "com.torbelor.channel";

    private final Context context;
    private final NotificationManager notificationManager;

    /**
     * Holds only ids posted through post; ongoing notifications from createBuilder are never added
     * here.
     */
    private Set<Integer> notificationStack;
    /**
     * Keyed by notification id. An entry exists from createBuilder until cancel, and update does
     * nothing for an id without one.
     */
    private SparseArrayCompat<NotificationCompat.Builder> cacheBuilder;
    private Intent notificationIntent;

    public NotificationControl(Context context, Intent intent) {
        this.context = context;
        this.notificationIntent = intent;
        this.cacheBuilder = new SparseArrayCompat<>();
        this.notificationStack = new HashSet<>();
        // May be null; the channel setup and available() check for that.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This is needed after Oreo -> check also if notificationManager is valid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Create the NotificationChannel
            NotificationChannel mChannel = new NotificationChannel(
                    SAXO_CHANNEL,
                    context.getString(R.string.saxo_notification_channel),
                    NotificationManager.IMPORTANCE_LOW
            );
            mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(context.getString(R.string.saxo_notification_channel_description));
            // VISIBILITY_PUBLIC shows the full notification content on the lock screen.
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Register the channel with the system
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Post a simple notification built from the given download info
     * <p>
     * the simple notification id is added to the {@link Set} stack
     *
     * @param downloadInfo   the generic info of the download
     * @param smallIconResId the icon of this notification
     * @see com.torbelor.read.saxolib.publication.download.model.DownloadInfo
     */
    @Override
    public void post(DownloadInfo downloadInfo, int smallIconResId) {
        // The uuid both derives the post id and goes into the content intent as the subscription
        // id.
        post(SaxoLibUtils.generatePostId(downloadInfo.getUuid()),
                downloadInfo.getUuid(),
                downloadInfo.getType(),
                downloadInfo.getTitle(),
                downloadInfo.getMessage(),
                smallIconResId);
    }

    /**
     * post a simple Notification to the Android System
     * cache the notification id and keep it inside a {@link Set} stack of
     * notifications inside {@link NotificationControl#notificationStack}
     *
     * @param postId             the post identifier
     * @param subscriptionId     the subscription identifier, put into the content intent
     * @param productType        the type of the subscription, put into the content intent
     * @param notificationTitle  the title of this notification
     * @param notificationText   the message of this notification
     * @param smallIconResources the icon of this notification
     */
    @Override
    public void post(int postId, String subscriptionId, DownloadInfo.Type productType, String notificationTitle, String notificationText, int smallIconResources) {
        // The large icon is decoded from the given resource id; the small icon is always the fixed
        // download drawable set in genreBuilder.
        NotificationCompat.Builder mBuilder = genreBuilder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIconResources))
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setAutoCancel(true)
                .setGroup(notificationTitle)
                .setContentIntent(buildContentIntent(postId, subscriptionId, productType));

        // Notifying with an id already shown replaces that notification, and the Set ignores the
        // repeated id.
        notificationManager.notify(postId, mBuilder.build());
        // add the new identifier to the stack
        notificationStack.add(postId);
    }

    /**
     * remove the notification id from the system
     * notification tray and {@link Set} stack
     *
     * @param postId the post notification id
     */
    @Override
    public void clean(int postId) {
        // Cancelling an id that is not shown and removing an id that is absent from the set both
        // do nothing.
        notificationManager.cancel(postId);
        // clean the post identifier from the stack
        notificationStack.remove(postId);
    }

    /**
     * remove all notification id from the system
     * notification tray
     * <p>
     * WORKS CORRECTLY ONLY WITH THE
     * ANDROID {@link #post(int, String, DownloadInfo.Type, String, String, int)} PUBLIC METHOD
     */
    @Override
    public void cleanAll() {
        // Cancels only ids from post, not ongoing notifications. The set is not emptied here, so a
        // later cleanAll cancels the same ids again.
        for (Integer noteID : notificationStack) {
            notificationManager.cancel(noteID);
        }
    }

    /**
     * method used to create a save process notification to be shown live during the process
     * <p>
     * this method creates a notification {@link NotificationCompat.Builder#setOngoing(boolean)}
     * cache is added to {@link SparseArrayCompat}
     * this is used to update the notification live bar.
     * <p>
     * the ongoing process will be a download | unzip | clean
     *
     * @param notificationId the post notification id
     * @param downloadInfo   the info of the download
     * @return the {@link NotificationBuilder} of the saved cache notification
     * @see NotificationBuilder
     */
    @Override
    public <NotificationBuilder> NotificationBuilder createBuilder(int notificationId, DownloadInfo downloadInfo) {
        return createBuilder(notificationId,
                downloadInfo.getUuid(),
                downloadInfo.getType(),
                downloadInfo.getTitle(),
                downloadInfo.getMessage());
    }

    /**
     * method used to create a save process notification to be shown live during the process
     * <p>
     * this method creates a notification {@link NotificationCompat.Builder#setOngoing(boolean)}
     * cache is added to {@link SparseArrayCompat}
     * this is used to update the notification live bar.
     * <p>
     * the ongoing process will be a download | unzip | clean
     *
     * @param notificationId the identifier of the post notification
     * @param uuid           the subscription id
     * @param prodType       the type of the subscription
     * @param title          the title of the notification
     * @param message        the message of the notification
     * @return the {@link NotificationBuilder} of the saved cache notification, or null if not available
     * @see NotificationBuilder
     */
    @Override
    public <NotificationBuilder> NotificationBuilder createBuilder(int notificationId, String uuid, DownloadInfo.Type prodType, String title, String message) {
        // check if notification control is available
        if (!available(-1)) {
            // Null when the manager or context is missing, so callers must handle a null builder.
            // Passing -1 makes available skip the cache lookup, which a new id would fail.
            return null;
        }
        NotificationCompat.Builder mBuilder = genreBuilder(context);

        // Ongoing and not auto-cancelled, so it stays until cancel is called. The builder is only
        // cached here; nothing is shown until the first update posts it.
        mBuilder.setOngoing(true)
                .setAutoCancel(false)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(buildContentIntent(notificationId, uuid, prodType));

        // insert the builder inside the cacheBuilder with a notification id
        // as key identifier
        cacheBuilder.put(notificationId, mBuilder);
        // Unchecked cast: the caller chooses the type, and anything that
        // NotificationCompat.Builder is not assignable to fails with ClassCastException at the
        // call site.
        return (NotificationBuilder) mBuilder;
    }

    /**
     * method used to update the notification ongoing process
     * an update is notified using this method
     * <p>
     * the ongoing process will be a download | unzip | clean
     * <p>
     * the notification identifier value must be a positive value
     *
     * @param notificationId the identifier of the post notification
     * @param downloadInfo   the properties ot the subscription fetched
     */
    @Override
    public void update(int notificationId, DownloadInfo downloadInfo) {
        update(notificationId,
                downloadInfo.getTitle(),
                downloadInfo.getMessage(),
                downloadInfo.getMax(),
                downloadInfo.getProgress(),
                downloadInfo.isIndeterminate());
    }

    /**
     * method used to update the notification ongoing process
     * an update is notified using this method
     * <p>
     * the ongoing process will be a download | unzip | clean
     * <p>
     * the notification identifier value must be a positive value
     * <p>
     * this method update the notification in the Android system and the cached one.
     *
     * @param notificationID the identifier of the post notification
     * @param episodeName    the title of the notification
     * @param status         the message of the notification
     * @param max            the total of the download size
     * @param progress       the current progress of the download
     * @param indeterminate  the toggle of the {@link NotificationCompat.Builder#setProgress(int, int, boolean)}
     *                       bar
     */
    @Override
    public void update(int notificationID, String episodeName, String status, long max, long progress, boolean indeterminate) {
        // check if notification control is available
        if (!available(notificationID)) {
            // False when no builder is cached for this id, so an update before createBuilder or
            // after cancel posts nothing.
            return;
        }
        // retrieve the previous saved builder
        NotificationCompat.Builder mBuilder = cacheBuilder.get(notificationID);
        if (mBuilder != null) {
            // max and progress are cast to int, so values above Integer.MAX_VALUE wrap; for
            // example 3,000,000,000 becomes negative. With indeterminate true the bar ignores both
            // values.
            mBuilder.setContentTitle(episodeName)
                    .setContentText(status)
                    .setProgress((int) max,
                            (int) progress,
                            indeterminate);
            cacheBuilder.remove(notificationID);
            cacheBuilder.put(notificationID, mBuilder);
            // Posting under the same id replaces the notification in place, so successive progress
            // updates don't stack.
            notificationManager.notify(notificationID, mBuilder.build());
        }
    }

    /**
     * clear the live notification from the Android system
     * and from the cache
     *
     * @param notificationID the identifier of the post notification
     */
    @Override
    public void cancel(int notificationID) {
        // Also drops the cached builder, so update does nothing for this id until createBuilder
        // runs again. The id is not in notificationStack, so cleanAll never touches it.
        notificationManager.cancel(notificationID);
        clearCache(notificationID);
    }

    /**
     * check if a {@link NotificationCompat.Builder} exists with a
     * given identifier.
     *
     * @param notificationId the identifier key of the {@link NotificationBuilder}
     * @return the cached {@link NotificationBuilder}
     * @see NotificationBuilder
     */
    @SuppressWarnings("unchecked")
    @Override
    public <NotificationBuilder> NotificationBuilder retrieveBuilder(int notificationId) {
        // Null when no builder is cached for this id; the cast is unchecked, as in createBuilder.
        return (NotificationBuilder) cacheBuilder.get(notificationId);
    }

    /**
     * method that checks if the notification control can be used to save time
     * calling methods
     *
     * @param notificationId the id of the {@link NotificationBuilder} to search
     * @return "true" the {@link NotificationControl} is available "false" otherwise
     */
    @Override
    public boolean available(int notificationId) {
        // A negative id checks only the manager and context. Zero or a positive id also requires a
        // cached builder.
        return notificationManager != null
                && context != null
                && (notificationId < 0 || cacheBuilder.get(notificationId) != null);
    }

    // <<------------------ internal helper methods ------------------>>

    /**
     * create the snapshot of the notification
     * it will return a new {@link NotificationCompat.Builder}
     *
     * @param context the Android context
     * @return snapshot builder
     */
    private NotificationCompat.Builder genreBuilder(final Context context) {

        // The id of the channel.
        String CHANNEL_ID = NotificationControl.SAXO_CHANNEL;
        // Every builder targets SAXO_CHANNEL; on Oreo and later it shows only because the
        // constructor created that channel.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_download)
                .setColor(ContextCompat.getColor(context, R.color.saxoRed));
    }

    /**
     * create the content {@link PendingIntent} of the notification
     * <p>
     * will be null if some subscription details were not received
     *
     * @param notificationId   the notification id
     * @param subscriptionUuid the subscription id
     * @param productType      the type of the subscription
     * @return the Intent of the Notification
     */
    private PendingIntent buildContentIntent(int notificationId, String subscriptionUuid, DownloadInfo.Type productType) {
        // Without both values the notification has no content intent, and tapping it opens
        // nothing.
        if (subscriptionUuid == null || productType == null) {
            // no content intent
            return null;
        }
        // Cloned so the extras of one notification never land in the shared template intent or in
        // another notification's intent.
        Intent notificationIntent = (Intent) this.notificationIntent.clone();
        notificationIntent.putExtra("download.notification.uuid.key", subscriptionUuid);
        notificationIntent.putExtra("download.notification.prod.type.key", productType);
        // Using the notification id as request code gives each notification its own PendingIntent.
        // With a shared code and flags 0, the system would reuse a matching PendingIntent that
        // carries the old extras.
        return PendingIntentExKt.getPendingIntentActivity(context, notificationId, notificationIntent, 0);
    }

    /**
     * remove the cached {@link NotificationBuilder}
     *
     * @param notificationID the notification identifier
     */
    private void clearCache(int notificationID) {
        // Deleting a key that is absent does nothing.
        cacheBuilder.delete(notificationID);
    }
}

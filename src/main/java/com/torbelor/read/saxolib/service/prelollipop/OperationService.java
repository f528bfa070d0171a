/*
 * Service that turns start-command intents into work: each action starts a WorkManager download,
 * cancels jobs and work by tag, or posts a background job. mTagsRegister holds the uuids of active
 * downloads and the ids of added jobs. WorkInfo observers turn work states into DownloadInfo
 * events on the EventBus, and onReceiveDownloadUpdate turns those events into notifications. A
 * START event puts the service in the foreground with that download's notification; ending events
 * hand the foreground to another registered download or drop it. On Android O and later, each
 * start command also shows a placeholder foreground notification and removes it at once.
 */
package com.torbelor.read.saxolib.service.prelollipop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.core.utils.CoreConstants;
import com.torbelor.read.saxolib.publication.download.job.publication.InstallEpubJob;
import com.torbelor.read.saxolib.publication.download.job.techinfo.FetchTechInfoJob;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.download.model.ServiceError;
import com.torbelor.read.saxolib.publication.download.techinfo.DownloadTechInfo;
import com.torbelor.read.saxolib.publication.download.techinfo.FetchTechInfo;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.operation.model.RemoveType;
import com.torbelor.read.saxolib.publication.properties.PublicationType;
import com.torbelor.read.saxolib.service.api.NotificationApi;
import com.torbelor.read.saxolib.service.prelollipop.job.CheckShelfJob;
import com.torbelor.read.saxolib.service.prelollipop.job.FoldersRemoveJob;
import com.torbelor.read.saxolib.service.prelollipop.job.ParseImportedPublicationJob;
import com.torbelor.read.saxolib.service.prelollipop.job.PublicationRemoveJob;
import com.torbelor.read.saxolib.service.prelollipop.job.SaveImportedPublicationJob;
import com.torbelor.read.saxolib.service.prelollipop.job.SavePositionIntoDbJob;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;
import com.torbelor.read.saxolib.work.WorkerFactory;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperationService extends CommonJobService {

    /**
     * Looked up from AppServices in onCreate. It creates, updates, posts and cancels the download
     * notifications, using ids derived from each uuid.
     */
    private NotificationApi mNotificationApi;

    /**
     * Channel for the placeholder foreground notification that a start command shows on Android
     * O and later while no download notification is in the foreground.
     */
    private static final String FAKE_FOREGROUND_SERVICE_CHANNEL_ID = "5367";

    /**
     * Ids still active: download uuids and the ids reported to onJobAdded. A force stop cancels
     * every entry, and proceedForegroundIfRequired picks the next foreground notification from it.
     * Being a HashSet, it has no iteration order, and a repeated id is stored once.
     */
    private final Set<String> mTagsRegister = new HashSet<>();

    /**
     * True while a download progress notification keeps the service in the foreground.
     */
    private boolean mDownloadInForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so events stop reaching the service once
        // it is destroyed.
        EventBus.getDefault().register(this);
        mNotificationApi = AppServices.get(NotificationApi.class);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent operationIntent, int flags, int startId) {
        super.onStartCommand(operationIntent, flags, startId);
        // Runs before the null check so that after every start command the service has called
        // startForeground. A service
        // started as a foreground service must do that promptly, even when it then stops right
        // away.
        fakeStartForeground();

        // Without an intent there is no action to run, so the service stops itself.
        if (operationIntent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        final String operation = operationIntent.getAction();

        // The publication is used only if the extra really is a Publication, otherwise it is null.
        // The download item is cast without such a check. Each case below reads only the extras
        // its action needs.
        Publication publication = operationIntent.getParcelableExtra("publication.data.key") instanceof Publication ? (Publication) operationIntent.getParcelableExtra("publication.data.key") : null;
        DownloadItem downloadItem = (DownloadItem) operationIntent.getParcelableExtra("download.item");

        switch (operation) {
            case "publication.download.start.action":
                // The uuid is registered and WorkManager work starts. The START event that the
                // work's observer posts later brings the service into the foreground.
                defineAndTriggerDownloadWork(downloadItem);
                break;
            case "publication.download.force.stop.action":
                // Cancels everything registered and removes the foreground notification. The flag
                // is cleared so that the next start command shows the placeholder again, and then
                // the service stops.
                cancelAllJobs();
                stopForeground(true);
                mDownloadInForeground = false;
                stopSelf();
                break;
            case "publication.download.cancel.action":
                // The uuid stays in mTagsRegister until the CANCELED event arrives. The CANCELING
                // update keeps the notification in a waiting state until then.
                cancelWorkWithTag(downloadItem.getUuid());
                if (mNotificationApi != null) {
                    mNotificationApi.clean(SaxoLibUtils.generatePostId(downloadItem.getUuid()));
                }
                sendCancelingUpdate(downloadItem.getUuid());
                break;
            case "publication.fetch.action":
                // The remaining actions wrap their extras in a job and post it as BACKGROUND
                // through the delegate. Their ids enter mTagsRegister only through onJobAdded.
                postJob(new FetchTechInfoJob<>(FetchTechInfo.class, downloadItem), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.save.position.action":
                postJob(new SavePositionIntoDbJob(publication.asEntity()), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.install.action":
                postJob(new InstallEpubJob(downloadItem), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.pub.remove.action":
                postJob(new PublicationRemoveJob((RemoveType) operationIntent.getSerializableExtra("publication.remove.type.tag"),
                        operationIntent.getStringArrayExtra("common.publication.remove.uuids")), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.folder.remove.action":
                final String[] pathForEntitiesToRemove = operationIntent.getStringArrayExtra("common.folders.remove.path");
                postJob(new FoldersRemoveJob(pathForEntitiesToRemove), CommonJob.JobType.BACKGROUND);
                break;
            case "shelf.check.action":
                final String userId = operationIntent.getStringExtra("check.shelf.user.id");
                postJob(new CheckShelfJob(userId), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.parse.imported.action":
                postJob(new ParseImportedPublicationJob(publication), CommonJob.JobType.BACKGROUND);
                break;
            case "publication.save.imported.action":
                postJob(new SaveImportedPublicationJob(publication), CommonJob.JobType.BACKGROUND);
                break;
        }
        // Every path returns START_NOT_STICKY, so the system does not recreate the service just to
        // redeliver commands after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onJobAdded(String id) {
        // Job ids are tracked so that a force stop also cancels those jobs and clears their
        // notifications.
        mTagsRegister.add(id);
    }

    @Override
    public void onCanceledOrQueueToCancel(String id) {
        mTagsRegister.remove(id);
    }

    private void sendCancelingUpdate(String uuid) {
        // A progress of 0 over a max of 0, marked indeterminate, shows an open-ended wait.
        // onReceiveDownloadUpdate handles this CANCELING status by updating the existing
        // notification in place.
        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                .setUuid(uuid)
                .setTitle(getString(android.R.string.cancel))
                .setMessage(AppServices.get(ResourceAccessApi.class).pleaseWait())
                .setStatus(DownloadInfo.Status.CANCELING)
                .setProgress(0)
                .setMax(0)
                .setIndeterminate(true)
                .build();

        EventBus.getDefault().post(downloadInfo);
    }

    private void cancelAllJobs() {
        // Notifications go first because destroyAllNotifications walks mTagsRegister, which is
        // cleared last. The array copy hands every tag to cancelWorkWithTag before the set is
        // emptied.
        destroyAllNotifications();
        cancelWorkWithTag(mTagsRegister.toArray(new String[0]));
        mTagsRegister.clear();
    }

    /**
     * Each id has two notifications: the progress one, keyed by generateId, and the posted result,
     * keyed by generatePostId. Both are removed.
     */
    private void destroyAllNotifications() {
        for (String item : mTagsRegister) {
            destroyNotification(item);

            if (mNotificationApi != null) {
                mNotificationApi.clean(SaxoLibUtils.generatePostId(item));
            }
        }
    }

    private void defineAndTriggerDownloadWork(DownloadItem downloadItem) {
        // The uuid is registered before any work starts. An epub gets a download-then-install
        // sequence with two work ids; any other item gets a single audio worker.
        mTagsRegister.add(downloadItem.getUuid());
        if (downloadItem.isEpub()) {
            addDownloadEpubWorkerListener(downloadItem,
                    WorkerFactory.INSTANCE.startDownloadEpubSequence(downloadItem, getApplicationContext()));
        } else {
            addDownloadAudioWorkerListener(downloadItem,
                    WorkerFactory.INSTANCE.startDownloadAudioWorker(downloadItem, getApplicationContext()));
        }
    }

    /**
     * Cancel job by tags, cancel all works by tags.
     */
    public void cancelWorkWithTag(String... tags) {
        // Both job systems are asked, because a tag may name a jobqueue job or WorkManager work.
        // An empty tags array cancels nothing in WorkManager.
        super.cancelJobWithTag(tags);

        for (String tag : tags) {
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag(tag);
        }
    }

    /**
     * Observe download and install states. downloadId and installId are awaited.
     */
    private void addDownloadEpubWorkerListener(DownloadItem downloadItem,
                                               WorkerFactory.DownloadEpubIds ids) {
        // Observers are bound to this service's lifecycle and are removed when it is destroyed.
        // Download states that are not handled below, including SUCCEEDED, post
        // nothing. Completion is reported by the install observer.
        WorkManager
                .getInstance(getApplicationContext())
                .getWorkInfoByIdLiveData(ids.getDownloadId())
                .observe(this, info -> {
                    // Download states map to statuses as follows: ENQUEUED gives START, RUNNING
                    // gives DOWNLOADING with progress, FAILED gives ERROR with the worker's error
                    // text, and CANCELLED gives CANCELED.
                    if (info.getState() == WorkInfo.State.ENQUEUED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.START)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadingString())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.EBOOK, downloadItem.getTitle()))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.RUNNING) {

                        // The worker's progress data is read with 0 as the default and shown
                        // against a max of 100. For example, a reported 37 draws the bar at 37 of
                        // 100.
                        final int progress = info.getProgress().getInt("WORKER_PROGRESS", 0);

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.DOWNLOADING)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setOpenOnDownloaded(downloadItem.getOpenOnDownloaded())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadingString())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.EBOOK, downloadItem.getTitle()))
                                .setProgress(progress)
                                .setMax(100)
                                .setIndeterminate(false)
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.FAILED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.ERROR)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setServiceError(new ServiceError(new Throwable(), info.getOutputData().getString("WORKER_ERROR")))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.CANCELLED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.CANCELED)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setPublicationTitle(downloadItem.getTitle())
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    }
                });

        // Only SUCCEEDED and FAILED of the install work are reported. The FINISHED event posted
        // here is what removes the uuid from the register and releases the foreground.
        WorkManager
                .getInstance(getApplicationContext())
                .getWorkInfoByIdLiveData(ids.getInstallId())
                .observe(this, info -> {
                    if (info.getState() == WorkInfo.State.SUCCEEDED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.FINISHED)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setOpenOnDownloaded(downloadItem.getOpenOnDownloaded())
                                .setPublicationTitle(downloadItem.getTitle())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadComplete())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.EBOOK, downloadItem.getTitle()))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.FAILED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.ERROR)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.EPUB)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setServiceError(new ServiceError(new Throwable(), info.getOutputData().getString("WORKER_ERROR")))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    }
                });
    }

    /**
     * Observe download state. downloadId is awaited.
     */
    private void addDownloadAudioWorkerListener(DownloadItem downloadItem, UUID downloadId) {
        WorkManager
                .getInstance(getApplicationContext())
                .getWorkInfoByIdLiveData(downloadId)
                .observe(this, info -> {
                    // A null WorkInfo, which the LiveData gives when no work with this id exists,
                    // is treated like a cancellation. Unlike the epub path, this single observer
                    // also reports SUCCEEDED as FINISHED.
                    if (info == null || info.getState() == WorkInfo.State.CANCELLED) {
                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.CANCELED)
                                .setUuid(downloadItem.getUuid())
                                .setPublicationTitle(downloadItem.getTitle())
                                .setType(DownloadInfo.Type.AUDIO)
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadComplete())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.AUDIO, downloadItem.getTitle()))
                                .build();
                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.ENQUEUED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.START)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.AUDIO)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadingString())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.AUDIO, downloadItem.getTitle()))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.RUNNING) {

                        final int progress = info.getProgress().getInt("WORKER_PROGRESS", 0);

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.DOWNLOADING)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.AUDIO)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setOpenOnDownloaded(downloadItem.getOpenOnDownloaded())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadingString())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.AUDIO, downloadItem.getTitle()))
                                .setProgress(progress)
                                .setMax(100)
                                .setIndeterminate(false)
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.SUCCEEDED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.FINISHED)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.AUDIO)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setOpenOnDownloaded(downloadItem.getOpenOnDownloaded())
                                .setTitle(AppServices.get(ResourceAccessApi.class).downloadComplete())
                                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.AUDIO, downloadItem.getTitle()))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    } else if (info.getState() == WorkInfo.State.FAILED) {

                        DownloadInfo downloadInfo = new DownloadInfo.DownloadInfoBuilder()
                                .setStatus(DownloadInfo.Status.ERROR)
                                .setUuid(downloadItem.getUuid())
                                .setType(DownloadInfo.Type.AUDIO)
                                .setPublicationTitle(downloadItem.getTitle())
                                .setServiceError(new ServiceError(new Throwable(), info.getOutputData().getString("WORKER_ERROR")))
                                .build();

                        EventBus.getDefault().post(downloadInfo);
                    }
                });
    }

    /**
     * Called when a download ends. It first drops the current foreground notification, then tries
     * to promote the download of the first non-null registered id. Only that first entry is tried:
     * the loop stops after it whether or not a builder was found. In that case the service stays
     * out of the foreground.
     */
    private void proceedForegroundIfRequired() {

        stopForeground(true);
        mDownloadInForeground = false;

        if (mTagsRegister.isEmpty()) {
            return;
        }
        for (String item : mTagsRegister) {
            if (item == null) {
                continue;
            }
            // generateId yields the same id the START case used, so retrieveBuilder returns the
            // builder created there if it still exists.
            final int id = SaxoLibUtils.generateId(item);
            final NotificationCompat.Builder notificationBuilder = (NotificationCompat.Builder) mNotificationApi.retrieveBuilder(id);
            if (notificationBuilder != null) {
                startForeground(id, notificationBuilder.build());
                mDownloadInForeground = true;
            }
            break;
        }
    }

    private void destroyNotification(String uuid) {
        if (mNotificationApi != null) {
            // Cancels only the progress notification. The posted result, keyed by generatePostId,
            // is left for the user.
            mNotificationApi.cancel(SaxoLibUtils.generateId(uuid));
        }
    }

    @Subscribe
    public void onReceiveTechInfo(final DownloadTechInfo result) {
    }

    /**
     * Runs on the main thread for every DownloadInfo on the bus, including the ones this service
     * posts itself. If the notification or resource API is missing, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadUpdate(final DownloadInfo data) {

        if (mNotificationApi == null) {
            return;
        }

        final ResourceAccessApi resourceAccessApi = AppServices.get(ResourceAccessApi.class);

        if (resourceAccessApi == null) {
            return;
        }

        int id = SaxoLibUtils.generateId(data.getUuid());

        switch (data.getStatus()) {
            case START:

                // Any earlier result notice for this uuid is removed. The new progress
                // notification then becomes the foreground one, so the most recent START holds the
                // foreground.
                mNotificationApi.clean(SaxoLibUtils.generatePostId(data.getUuid()));

                final NotificationCompat.Builder notificationBuilder =
                        (NotificationCompat.Builder) mNotificationApi.createBuilder(id, data);

                startForeground(id, notificationBuilder.build());
                mDownloadInForeground = true;
                break;
            case DOWNLOADING:
            case INSTALLING:
            case CANCELING:
                // Updates in place the notification that START created under the same id.
                mNotificationApi.update(id, data);
                break;
            case ERROR:

                final ServiceError serviceError = data.getServiceError();
                // A null error message is logged as an empty string. A dismissable failure notice
                // is then posted under the post id, and the uuid is released in the same way as
                // the FINISHED and CANCELED cases below.
                AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoOperation, serviceError.getMessage() == null ? "" : serviceError.getMessage());
                mNotificationApi.post(SaxoLibUtils.generatePostId(data.getUuid()),
                        data.getUuid(),
                        data.getType(),
                        resourceAccessApi.downloadError(),
                        String.format(Locale.getDefault(), resourceAccessApi.failedFormat(), data.getPublicationTitle()),
                        AppServices.get(ResourceAccessApi.class).errorIcon());
                mTagsRegister.remove(data.getUuid());
                destroyNotification(data.getUuid());
                proceedForegroundIfRequired();
                break;
            case FINISHED:
                // Items marked local finish without a completion notice or log line. Remote ones
                // get both, with the size divided by ONE_MB_SIZE.
                if (!data.isLocal()) {
                    mNotificationApi.post(data, AppServices.get(ResourceAccessApi.class).launcherIcon());
                    AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoOperation, "Download has been successfully finished. Pub: " + data.getPublicationTitle() + ", Size: " + (data.getFileSize() / CoreConstants.ONE_MB_SIZE));
                }
                // falls through to the common cleanup
            case CANCELED:
                // Cleanup shared by FINISHED and CANCELED: forget the uuid, cancel its progress
                // notification, and pass the foreground on if another download is registered.
                mTagsRegister.remove(data.getUuid());
                destroyNotification(data.getUuid());
                proceedForegroundIfRequired();
                break;
        }
    }

    private void fakeStartForeground() {
        // startForegroundService, and the startForeground call it demands, exist only from Android
        // O, so older versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // A download notification already in the foreground meets the rule; replacing it would
        // drop the download from the foreground.
        if (mDownloadInForeground) {
            return;
        }

        // The placeholder is shown and then removed at once. This meets the requirement without
        // leaving a notification on screen.
        startFakeForegroundNotification();
        stopForeground(true);
    }

    private void startFakeForegroundNotification() {
        // Creating a channel that already exists is allowed, so calling this on every start
        // command is harmless. IMPORTANCE_NONE keeps the placeholder from showing to the user.
        NotificationChannel chan = new NotificationChannel(FAKE_FOREGROUND_SERVICE_CHANNEL_ID, "Background Service",
                NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, FAKE_FOREGROUND_SERVICE_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setContentTitle("App is running in background")
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // A constant id means every start command reuses the same placeholder notification.
        startForeground(2, notification);
    }
}

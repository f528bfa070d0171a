/*
 * Writes a publication's saved reading and listening position to the database when the system
 * starts this job, then broadcasts it. The job's extras carry the publication as JSON. onStartJob
 * decodes it and updates its row on an IO thread, then on the main thread posts a sticky
 * PositionInfo on EventBus before calling jobFinished. When no subscriber is registered yet, it
 * also keeps a JSON copy in preferences. Each job's subscription is tracked by job id in a map and
 * in a shared CompositeDisposable, so onStopJob can dispose just that job's work.
 */
package com.torbelor.read.saxolib.service.postlollipop.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.google.gson.Gson;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.utils.CorePreferences;
import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.operation.model.PositionInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SavePositionJobService extends JobService {
    /**
     * Created lazily in onStartJob and recreated if it has been disposed.
     */
    private CompositeDisposable disposable;

    /**
     * Extras key whose value is the publication serialised with Gson.
     */
    public static final String PUBLICATION_KEY = "publication_key";

    /**
     * Lets onStopJob find the subscription belonging to one job id.
     */
    private final Map<Integer, Disposable> jobDisposables = new HashMap<>();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        // One disposable holds all running jobs, and onStopJob disposes only the stopped job's
        // subscription.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }

        // One-element array so the lambdas can share the decoded entity; each call to onStartJob
        // gets its own array.
        final PublicationEntity[] jobEntity = new PublicationEntity[1];

        Disposable jobDisposable =
                Single.fromCallable(
                        () -> {
                            // Runs on the IO scheduler, so decoding and the database write stay
                            // off the main thread.
                            String jsonString = jobParameters.getExtras().getString(PUBLICATION_KEY);
                            jobEntity[0] = new Gson().fromJson(jsonString, PublicationEntity.class);
                            // Stored per job, so the success handler on the main thread can
                            // build PositionInfo from it.
                            return updateEntity(jobEntity[0]);
                        }
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (@io.reactivex.annotations.NonNull Integer rows) -> {
                                    // updateEntity returns -1 only after an SQLException, so the
                                    // event is skipped then; an update that matched zero rows
                                    // still returns 0 and is posted.
                                    if(rows>=0) {
                                        // Built from the decoded entity, not reread from the
                                        // database.
                                        PositionInfo positionInfo = new PositionInfo(jobEntity[0].getUuid(),
                                                jobEntity[0].getFraction(),
                                                jobEntity[0].getLastModified(),
                                                jobEntity[0].getEpubFile(),
                                                jobEntity[0].getEpubIndex(),
                                                jobEntity[0].getAudioFile(),
                                                jobEntity[0].getAudioPosition()
                                        );
                                        // Sticky, so a subscriber that registers later still
                                        // receives the most recent position.
                                        EventBus.getDefault().postSticky(positionInfo);
                                        // Keep the position for later when nobody listens for it yet
                                        if (!EventBus.getDefault().hasSubscriberForEvent(PositionInfo.class)) {
                                            // Checked right after posting: with no PositionInfo
                                            // subscriber, the JSON copy in preferences is the only
                                            // place the position is kept.
                                            CorePreferences.INSTANCE.putStringData("saved.pub.position.info", new Gson().toJson(positionInfo));
                                        }
                                    }
                                    AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoLib, String.format(Locale.ENGLISH, "Media position update database row status: %1d", rows));
                                    // Called on both success and failure, because onStartJob
                                    // returned true and the system waits for this call.
                                    jobFinished(jobParameters, false);
                                },
                                (@io.reactivex.annotations.NonNull Throwable throwable) -> {
                                    // Errors thrown while decoding or updating end here instead of
                                    // in the success handler.
                                    String reason = "Media position update database row error : " + throwable.getMessage();
                                    AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoLib, reason, new Throwable(reason));
                                    // False means a failed save is not retried by the system.
                                    jobFinished(jobParameters, false);
                                });
        // A later job with the same id overwrites this entry.
        jobDisposables.put(jobParameters.getJobId(), jobDisposable);
        disposable.add(jobDisposable);
        // True tells the system the work continues asynchronously until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Removes the entry, so a repeated stop for the same id finds nothing.
        Disposable jobDisposable = jobDisposables.remove(jobParameters.getJobId());
        if (jobDisposable != null && disposable != null) {
            // CompositeDisposable.remove also disposes the subscription, so neither result handler
            // runs for this job afterwards.
            disposable.remove(jobDisposable);
        }

        // False asks the system not to reschedule the stopped job.
        return false;
    }

    private int updateEntity(PublicationEntity publicationEntity)
    {
        try {
            // ORMLite's update returns the number of rows changed, normally 1 for an existing
            // publication and 0 when none matches.
            return DatabaseHelper.getInstance().getPublicationEntityDao().update(publicationEntity);
        } catch (SQLException e) {
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoLib, publicationEntity.getUuid()
                    + " SQL exception in saving/updating pubEntity entity in DB - " + e.getMessage()
                    ,e);

            // Database related error
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoDatabaseError, " SQL exception in saving/updating publication entity in DB - " + e.getMessage(), new Throwable(e));
        }
        // Reached only after an SQLException, and kept below zero so the caller can tell it from a
        // zero-row update.
        return -1;
    }
}

/*
 * Writes a publication entity's reading and listening position to its existing database row and
 * reports the outcome. When the update did not fail and some subscriber listens for PositionInfo,
 * it posts the entity's fraction, last-modified time, EPUB file and index, and audio file and
 * position. The update status is logged at debug level in every case.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.operation.model.PositionInfo;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;
import com.torbelor.read.saxolib.utils.uuid.UUIDHolder;

import java.sql.SQLException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SavePositionIntoDbJob extends CommonJob {

    /**
     * The entity is written as given; the job reads the UUID and position fields from it after the
     * update.
     */
    private PublicationEntity pubEntity;

    public SavePositionIntoDbJob(PublicationEntity publicationEntity){
        super(UUIDHolder.getInstance().getId("publication.save.position.action"));
        pubEntity = publicationEntity;
    }

    @Override
    public void onRun() throws Throwable {
        int update = updateEntity(pubEntity);
        // The condition is update >= 0, so a missing row (0 updated) still posts, while a failed
        // update (-1) does not. The subscriber check avoids building the event when no one
        // receives it.
        if (update >= 0 && EventBus.getDefault().hasSubscriberForEvent(PositionInfo.class)) {
            PositionInfo positionInfo = new PositionInfo(pubEntity.getUuid(),pubEntity.getFraction(),pubEntity.getLastModified(), pubEntity.getEpubFile(), pubEntity.getEpubIndex(), pubEntity.getAudioFile(), pubEntity.getAudioPosition());
            EventBus.getDefault().post(positionInfo);
        }
        // The status is logged on every run, for example 1 for an updated row, 0 for no matching
        // row and -1 after an SQL error.
        AppServices.get(LoggingManagerApi.class)
                .debug(Logger.Category.SaxoLib , String.format(Locale.ENGLISH, "Media position update database row status: %1d", update));
    }

    /**
     * Returns the number of rows the DAO updated, or -1 after an SQLException.
     */
    private int updateEntity(PublicationEntity pubEntity) {
        try {
            return DatabaseHelper.getInstance().getPublicationEntityDao().update(pubEntity);
        } catch (SQLException sqlEx) {
            // The error is logged twice, once under the SaxoLib category with the entity UUID and
            // once under the database-error category.
            AppServices.get(LoggingManagerApi.class)
                    .error(Logger.Category.SaxoLib, pubEntity.getUuid() + " SQL exception in saving/updating pubEntity entity in DB - " + sqlEx.getMessage(), sqlEx);
            AppServices.get(LoggingManagerApi.class)
                    .error(Logger.Category.SaxoDatabaseError, " SQL exception in saving/updating publication entity in DB - " + sqlEx.getMessage(), new Throwable(sqlEx));
        }

        return -1;
    }
}

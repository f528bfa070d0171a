/*
 * Stores an imported publication as a new database row and reports the result on the default
 * EventBus. A failed insert posts an ERROR response with no publication. A successful one posts a
 * SAVE response built from the stored entity. The job ID is the publication's UUID.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.operation.busresponse.PublicationImportResponse;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;

public class SaveImportedPublicationJob extends CommonJob {

    private Publication publication;

    public SaveImportedPublicationJob(Publication publication){
        super(publication.getUuid());
        this.publication = publication;
    }

    @Override
    public void onRun() {
        // The entity is built before the insert so that the SAVE response is made from the same
        // object passed to create.
        PublicationEntity pubEntity = publication.asEntity();
        try {
            DatabaseHelper.getInstance().getPublicationEntityDao().create(pubEntity);
        } catch (SQLException e) {
            PublicationImportResponse importResponse =
                    new PublicationImportResponse(null, PublicationImportResponse.ImportType.ERROR);
            EventBus.getDefault().post(importResponse);
            e.printStackTrace();
            // Returns early so an ERROR response is never followed by a SAVE response.
            return;
        }
        PublicationImportResponse importResponse =
                new PublicationImportResponse(pubEntity.asPublication(), PublicationImportResponse.ImportType.SAVE);
        EventBus.getDefault().post(importResponse);
    }
}

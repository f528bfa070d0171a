/*
 * Builds a set of the stored publications whose owner UUID is set but differs from the given user,
 * and posts it as a ShelfInfo event on the default EventBus. When the user ID is null, every
 * publication that has an owner is included.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.operation.model.ShelfInfo;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;
import com.torbelor.read.saxolib.utils.uuid.UUIDHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CheckShelfJob extends CommonJob {

    private String userId;

    public CheckShelfJob(String userId){
        super(UUIDHolder.getInstance().getId("shelf.check.action"));
        this.userId = userId;
    }

    @Override
    public void onRun() throws Throwable {
        // Starts as an empty list, so a failed query is only printed and the job still posts an
        // empty ShelfInfo.
        List<PublicationEntity> publications = new ArrayList<>();
        try {
            publications = DatabaseHelper.getInstance().getPublicationEntityDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Set<Publication> pubs = new HashSet<>();
        for (PublicationEntity publication : publications) {
            // Rows with no owner are skipped before the comparison, which also keeps equals from
            // being called on null.
            if (publication.getUserUUID() == null) continue;
            if (userId == null || !publication.getUserUUID().equals(userId))
                pubs.add(publication.asPublication());
        }
        postToConsumer(pubs);
    }

    private void postToConsumer(Set<Publication> publications) {
        EventBus.getDefault().post(new ShelfInfo(publications));
    }

}

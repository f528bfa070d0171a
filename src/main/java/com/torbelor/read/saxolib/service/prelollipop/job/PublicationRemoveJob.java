/*
 * Removes publications by UUID. It deletes each one's folder, then the publication rows, then the
 * book rows together with their nav points, spines and spine text parts, and then the highlights.
 * The highlights are queried early but deleted last. If the remove type asks for it, it posts one
 * DeleteInfo per UUID telling whether that folder is now gone. Retries come from FoldersRemoveJob,
 * up to three.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.torbelor.read.saxolib.entity.BookEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.publication.operation.model.DeleteInfo;
import com.torbelor.read.saxolib.publication.operation.model.RemoveType;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;
import com.torbelor.read.saxolib.utils.uuid.UUIDHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicationRemoveJob extends FoldersRemoveJob {

    private final String[] uuids;
    private RemoveType removeType;

    public PublicationRemoveJob(RemoveType removeType, String ... uuids) {
        // Passes no folders to the parent because onRun builds the folder list itself from the
        // UUIDs.
        super(UUIDHolder.getInstance().getId("publication.pub.remove.action"), new String[0]);
        this.removeType = removeType;
        this.uuids = uuids;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onRun() throws Throwable {
        List<String> uuids = Arrays.asList(this.uuids);
        List<String> folders = new ArrayList<>();
        for(String uuid: uuids) {
            folders.add(SaxoLibUtils.getFolderPath(uuid));
        }
        cleanFolders(folders.toArray(new String[0]));
        Dao pubEntityDAO = DatabaseHelper.getInstance().getPublicationEntityDao();
        final QueryBuilder pubQb = pubEntityDAO.queryBuilder();
        pubQb.where().in("_uuid", uuids);
        // Publication rows are selected by _uuid and deleted before the book tables are touched.
        pubEntityDAO.delete(pubEntityDAO.query(pubQb.prepare()));
        Dao  highlightsEntityDao = DatabaseHelper.getInstance().getHighlightEntityDao();
        QueryBuilder hlDel =
                highlightsEntityDao.queryBuilder();
        hlDel.where().in("bookId", uuids);
        List delHighlights =
                highlightsEntityDao.query(hlDel.prepare());
        Dao bookEntityDao = DatabaseHelper.getInstance().getBookEntityDao();
        // The book, nav point, spine and text cleanup runs only when the book table exists.
        if (bookEntityDao.isTableExists()) {
            List books = bookEntityDao.query(bookEntityDao.queryBuilder().where()
                    .in("uuid", uuids).prepare());
            for (BookEntity book : (List<BookEntity>) books) {
                // Nav points and spines are removed by book_id for each book, and spine text parts
                // by their spines' spine_id, before the book rows themselves.
                int id = book.getId();
                Dao ptDao = DatabaseHelper.getInstance().getNavPointEntityDao();
                List points = ptDao.query(ptDao.queryBuilder().where()
                        .in("book_id", id).prepare());
                if (!points.isEmpty())
                    ptDao.delete(points);
                Dao spineDao = DatabaseHelper.getInstance().getSpineEntityDao();
                List spines = spineDao.query(spineDao.queryBuilder().where()
                        .in("book_id", id).prepare());
                if (!spines.isEmpty())
                    spineDao.delete(spines);
                Dao textDao = DatabaseHelper.getInstance().getSpineTextPartEntityDao();
                List spinesText = textDao.query(textDao.queryBuilder().where()
                        .in("spine_id", spines).prepare());
                if (!spinesText.isEmpty())
                    textDao.delete(spinesText);
            }
            // The empty checks keep delete from being called with an empty list.
            if(!books.isEmpty())
                bookEntityDao.delete(books);
        }
        if(!delHighlights.isEmpty())
            highlightsEntityDao.delete(delHighlights);
        if (removeType.shouldNotify()) {
            for (String uuid : uuids) {
                // The flag is true when the folder no longer exists after cleanFolders, for
                // example when it was removed or was never there.
                EventBus.getDefault().post(new DeleteInfo(!new File(SaxoLibUtils.getFolderPath(uuid)).exists(), uuid, removeType));
            }
        }
    }
}

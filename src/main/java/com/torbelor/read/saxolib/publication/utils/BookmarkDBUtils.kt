/*
 * Wraps the ORMLite bookmark DAO from the DatabaseHelper singleton to list, save, soft-delete,
 * restore and hard-delete bookmarks, and turns entities into display models. Deletion is soft by
 * default: the isSoftDeleted flag hides a row from getBookMarks, and recoverSoftDeletedBookmark
 * clears it again. hardDeleteBookmark removes the row itself. Writes go through createOrUpdate, so
 * an entity whose id already exists updates that row instead of adding one.
 */
package com.torbelor.read.saxolib.publication.utils

import com.j256.ormlite.dao.Dao
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.entity.BookmarkEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import java.util.Locale

object BookmarkDBUtils {

    /**
     * Resolved once, when the object is first used, so the DatabaseHelper instance must be
     * available by then.
     */
    private val dao: Dao<BookmarkEntity, Int> =
        DatabaseHelper.getInstance().bookmarksEntityDao

    fun getBookMarks(uuid: String): List<BookmarkEntity> {
        // Groups bookmarks by type in ascending order, then lists the newest first within each
        // type.
        return dao.queryBuilder()
            .orderBy(BookmarkEntity.Field.type.name, true)
            .orderBy(BookmarkEntity.Field.timestamp.name, false) // Sort bookmarks by date, newest first
            .where()
            .eq(BookmarkEntity.Field.bookId.name, uuid)
            .and()
            .eq(BookmarkEntity.Field.isSoftDeleted.name, false) // Only show non-deleted bookmarks
            .query()
    }

    fun softDeleteBookmark(bookmark: BookmarkEntity): Dao.CreateOrUpdateStatus {
        bookmark.isSoftDeleted = true
        return dao.createOrUpdate(bookmark)
    }

    fun undoEditedBookmark(be: BookmarkEntity): Dao.CreateOrUpdateStatus {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        // Reloads the stored row matching both book and id, then copies the passed entity's
        // progress and name onto it. Other stored columns, such as the soft-delete flag, keep
        // their saved values.
        val bookmark = where.eq(BookmarkEntity.Field.bookId.name, be.bookId)
            .and()
            .eq(BookmarkEntity.Field.id.name, be.id)
            .queryForFirst()
        bookmark.progress = be.progress // Restore the old value
        bookmark.name = be.name // Restore the old name
        // Refreshing the timestamp moves the restored bookmark to the top of its type group in
        // getBookMarks.
        bookmark.timestamp = System.currentTimeMillis()
        return dao.createOrUpdate(bookmark)

    }

    fun recoverSoftDeletedBookmark(be: BookmarkEntity): Dao.CreateOrUpdateStatus {
        val queryBuilder = dao.queryBuilder()
        val where = queryBuilder.where()
        val bookmark = where.eq(BookmarkEntity.Field.bookId.name, be.bookId)
            .and()
            .eq(BookmarkEntity.Field.id.name, be.id)
            .queryForFirst()
        bookmark.isSoftDeleted = false
        return dao.createOrUpdate(bookmark)
    }

    fun hardDeleteBookmark(be: BookmarkEntity): Int {
        return dao.delete(be)
    }

    fun saveBookMark(
        uuid: String,
        seconds: Long,
        name: String,
        bookmarkId: Int? = null
    ): Dao.CreateOrUpdateStatus {
        val bookmark = BookmarkEntity()
        // A null bookmarkId makes createOrUpdate insert a new row; an existing id overwrites that
        // bookmark.
        bookmark.id = bookmarkId
        bookmark.bookId = uuid
        bookmark.name = name
        bookmark.type = BookmarkEntity.Type.USER
        bookmark.timestamp = System.currentTimeMillis()
        // Progress is a position in seconds, later rendered by formatCounter.
        bookmark.progress = seconds
        return dao.createOrUpdate(bookmark)
    }

    fun toBookmarkModel(
        bookmarkEntity: BookmarkEntity,
        timeFormatUtils: TimeFormatUtils
    ): BookmarkModel {
        return BookmarkModel().apply {
            id = bookmarkEntity.id
            title = bookmarkEntity.name
            progress = formatCounter(bookmarkEntity.progress)
            date = timeFormatUtils.toBookmarkDateFormat(bookmarkEntity.timestamp)
        }
    }

    /**
     * Clears the soft-delete flag on every row, which also brings back any bookmarks that were
     * soft-deleted.
     */
    fun migrateExistingBookmarks() {
        dao.queryBuilder()
            .orderBy(BookmarkEntity.Field.type.name, true)
            .query().forEach { bookmarkEntity ->
                bookmarkEntity.isSoftDeleted = false
                dao.createOrUpdate(bookmarkEntity)
            }
    }

    /**
     * For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as 01:02:05. Hours
     * are not capped at 24 and can use more than two digits.
     */
    private fun formatCounter(positionSeconds: Long): String {
        val hours = (positionSeconds / 3600)
        val minutes = (positionSeconds % 3600) / 60
        val seconds = positionSeconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    data class BookmarkModel(
        var id: Int? = null,
        var title: String? = "",
        var progress: String = "",
        var date: String = ""
    )

}

/*
 * Reads and writes publication rows, and the user profile and cap rows, through ORMLite DAOs from
 * the DatabaseHelper singleton. Publication lookups match the "_uuid" column, and offline lookups
 * match "existOffline". createOrUpdatePublication merges server book data with any stored row and
 * then saves it. Most methods run on the caller's thread and either let SQLException escape or
 * return a fallback. Only updateLastModifiedTimeInDb moves its write to the IO scheduler, and it
 * hands the subscription to the caller's CompositeDisposable.
 */
package com.torbelor.read.saxolib.publication.utils

import com.j256.ormlite.dao.Dao
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.BookDataItem
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.entity.CapInfoEntity
import com.torbelor.read.saxolib.entity.PublicationEntity
import com.torbelor.read.saxolib.entity.StreamingCapEntity
import com.torbelor.read.saxolib.entity.UserProfileEntity
import com.torbelor.read.saxolib.helper.ErrorHelper
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.properties.PositionType
import com.torbelor.read.saxolib.publication.properties.PublicationType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException

object PublicationDBUtils {
    /**
     * Resolved once, on the first access to this object, and shared by every publication query
     * below, so DatabaseHelper must already be usable at that point.
     */
    private val pubDao: Dao<PublicationEntity, Int> = DatabaseHelper.getInstance().publicationEntityDao

    fun updateLastModifiedTimeInDb(lastModified: Long, uuid: String, disposable: CompositeDisposable) {
        // Status is true whenever no SQLException occurred, even when no row matched: an unknown
        // uuid updates 0 rows, and 0 >= 0 reports true.
        val observable = Single.fromCallable {
            createOrUpdateFiled("lastModified", lastModified, uuid) >= 0
        }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError { ErrorHelper.handleFailure(it) }
        // Adding the subscription to the caller's disposable ties the logging callback to that
        // owner, so clearing the disposable drops it.
        disposable.add(observable.subscribe {
            AppServices.get(LoggingManagerApi::class.java)?.debug(Logger.Category.SaxoLib,
                    String.format("Publication filed '%1s' has been updated with '%2s' value. Status: %3s", "lastModified", lastModified, it))
        })
    }

    /**
     * Sets the named column on every row whose _uuid matches and returns ORMLite's count of
     * changed rows. A SQLException is logged and turned into -1, so callers can tell a failure
     * from a count of 0.
     */
    fun createOrUpdateFiled(filedName: String, value: Any, uuid: String): Int {
        return try {
            val updateBuilder = pubDao.updateBuilder()
            updateBuilder.where().eq("_uuid", uuid)
            updateBuilder.updateColumnValue(filedName, value)
            updateBuilder.update()
        } catch (exception: SQLException) {
            AppServices.get(LoggingManagerApi::class.java)?.error(Logger.Category.SaxoLib, uuid +
                    " SQL exception in updating publication entity filed '" +
                    filedName + "' in DB - " + exception.message, exception)
            -1
        }

    }

    /**
     * Delivers the answer through the callback on the calling thread before returning. Query
     * exceptions reach the caller instead of the callback.
     */
    @Throws(SQLException::class)
    fun isLoaded(uuid: String, update: (Boolean) -> Unit) {
        val builder = pubDao.queryBuilder()
        val where = builder.where()
        where.eq("_uuid", uuid)
        // queryForFirst yields null when no row has this uuid, and that case reports false, the
        // same as a stored but not-offline book.
        val pub = builder.queryForFirst()
        update.invoke(pub?.existOffline() ?: false)
    }

    fun isLoaded(uuid: String): Boolean {
        val builder = pubDao.queryBuilder()
        val where = builder.where()
        where.eq("_uuid", uuid)
        val pub = builder.queryForFirst()
        return pub?.existOffline() ?: false
    }

    /**
     * Returns null when no row has the uuid; otherwise the first matching row is converted.
     */
    fun getPublication(uuid: String): Publication? {
        val builder = pubDao.queryBuilder()
        val where = builder.where()
        where.eq("_uuid", uuid)
        return builder.queryForFirst()?.asPublication()
    }

    @Throws(SQLException::class)
    private fun getPublicationEntity(uuid: String, publicationType: PublicationType): PublicationEntity? {
        val builder = pubDao.queryBuilder()
        // Both conditions must hold, so a row with the same uuid but a different metadataType is
        // not found.
        builder.where().eq("_uuid", uuid).and().eq("metadataType", publicationType)
        return builder.queryForFirst()
    }

    fun getOfflinePublications(): List<PublicationEntity> {
        val builder = pubDao.queryBuilder()
        val where = builder.where()
        where.eq("existOffline", true)
        return builder.query()
    }

    /**
     * Filtering happens in memory over all offline rows. EBOOKS keeps both EBOOK and READ types,
     * and any filter value not listed yields an empty list.
     */
    fun getOfflinePublications(filter: BookFilter): List<PublicationEntity> {
        val allBooks = getOfflinePublications()

        return when (filter) {
            BookFilter.ALL_BOOKS -> allBooks
            BookFilter.EBOOKS -> allBooks.filter {
                it.metadataType == PublicationType.EBOOK || it.metadataType == PublicationType.READ
            }.toMutableList()
            BookFilter.AUDIOBOOKS -> allBooks.filter {
                it.metadataType == PublicationType.AUDIO
            }.toMutableList()
            else -> mutableListOf()
        }
    }

    fun getOfflinePublicationUUIDs(): List<String> {
        val builder = pubDao.queryBuilder()
        // Only _uuid is selected and distinct collapses repeats, so the returned entities carry
        // just their uuid.
        builder.selectColumns("_uuid")
        builder.distinct()
        val where = builder.where()
        where.eq("existOffline", true)
        return builder.query().map {
            it.uuid
        }
    }

    /**
     * An existing row with the same id and type keeps its database id, offline flag and author
     * (when none is passed). A new book starts with a null id and existOffline false.
     */
    fun createOrUpdatePublication(bookDataItem: BookDataItem, author: String?, isEpub: Boolean): Publication {
        val pubType: PublicationType = PublicationType.define(bookDataItem.bookMetadata.metadataType)
        val pubEntity: PublicationEntity? = getPublicationEntity(bookDataItem.bookId, pubType)
        val publicationEntity = CommonPublicationModel.Builder<PublicationEntity>(PublicationEntity::class.java)
                .setId(pubEntity?.id)
                .setExistOffline(pubEntity?.existOffline() ?: false)
                .setMetadataType(pubType)
                .setTitle(bookDataItem.bookMetadata.title)
                .setAuthor(author ?: pubEntity?.author)
                .setUuid(bookDataItem.bookMetadata.id)
                .setProductIdUpdated(bookDataItem.bookMetadata.saxoProductId?.let { return@let it.toInt() } ?: -1)
                .setProductIdentifier(bookDataItem.bookMetadata.productIdentifier)
                .setFileSize(bookDataItem.bookMetadata.filesize)
                .setDescription(bookDataItem.bookMetadata.description)
                .setDRM(bookDataItem.bookMetadata.drmProtected)
                .setFraction(bookDataItem.position.fraction.toDouble())
                .setAudioPosition(bookDataItem.position.audioPosition)
                .setAudioFile(bookDataItem.position.audioFile)
                .setEpubIndex(bookDataItem.position.epubIndex)
                .setEpubFile(bookDataItem.position.epubFile)
                .setImageUrl(bookDataItem.bookMetadata.image.highQualityImageUrl)
                .setIsbn(bookDataItem.bookMetadata.isbn13)
                .setLanguageCode(bookDataItem.bookMetadata.languageCode)
                .setType(PublicationType.define(bookDataItem.bookMetadata.metadataType))
                .setPrimaryContributor(bookDataItem.bookMetadata.primaryContributor)
                .setReleaseDate(bookDataItem.bookMetadata.releaseDate)
                .setReadable(bookDataItem.bookMetadata.readable)
                .setConvertedToHls(bookDataItem.bookMetadata.convertedToHls)
                .setExpirationDate(bookDataItem.productAccess.expirationDate)
                .setHasAccess(bookDataItem.productAccess.hasAccess)
                .setPositionType(if (isEpub) PositionType.EPUB else PositionType.AUDIO)
                .setLastModified(bookDataItem.position.lastModified)
                .setUserUUID(bookDataItem.userId)
                .setReadBy(bookDataItem.bookMetadata.readBy.joinToString())
                .build()

        // ORMLite's createOrUpdate updates the row carrying this id when it exists and inserts
        // otherwise, so reusing pubEntity's id is what prevents a duplicate row.
        pubDao.createOrUpdate(publicationEntity as PublicationEntity)
        return publicationEntity.asPublication()
    }

    /**
     * First profile row, or null when the table is empty.
     */
    fun getUserProfileEntity(): UserProfileEntity? {
        val dbHelper = DatabaseHelper.getInstance()
        return dbHelper.userProfileEntitiesDao.queryBuilder()
                .queryForFirst()
    }

    fun getStreamingCapInfo(): StreamingCapEntity? =
            DatabaseHelper.getInstance().streamingCapEntityDao.queryBuilder().queryForFirst()


    /**
     * True as soon as the cap info table holds any row.
     */
    @Throws(SQLException::class)
    fun hasCapInfo(): Boolean {
        return DatabaseHelper.getInstance()
            .capInfoEntityDao
            .queryBuilder()
            .queryForFirst() != null
    }

    /**
     * Returns 0 when no streaming cap row exists.
     */
    @Throws(SQLException::class)
    fun getCapCharactersRatio(): Int {
        return DatabaseHelper.getInstance()
            .streamingCapEntityDao
            .queryBuilder()
            .queryForFirst()?.charsPerHourSetting ?: 0
    }

    fun getCapLeftTimeMinutes(): Int {
        return DatabaseHelper.getInstance()
            .capInfoEntityDao
            .queryBuilder()
            .queryForFirst()?.remainingMinutes ?: 0
    }

    /**
     * All three must hold: a row exists, its hasStreamingCap flag is set, and its info is present.
     */
    fun isStreamingCapEnabled(): Boolean {
        val streamingCapEntity = DatabaseHelper.getInstance()
                                        .streamingCapEntityDao
                                        .queryBuilder()
                                        .queryForFirst()

        return streamingCapEntity != null && streamingCapEntity.hasStreamingCap && streamingCapEntity.info != null
    }

    /**
     * Expects a cap info row to exist, which hasCapInfo reports. The first row is changed in
     * memory and then written back by its id.
     */
    @Throws(SQLException::class)
    fun updateCapLeftTimeMinutes(value: Int){
        val capInfoEntity = DatabaseHelper.getInstance()
            .capInfoEntityDao
            .queryBuilder()
            .queryForFirst()

        capInfoEntity.remainingMinutes = value

        DatabaseHelper.getInstance()
            .capInfoEntityDao
            .update(capInfoEntity)
    }

    @Throws(SQLException::class)
    fun updateCapInfo(entity: CapInfoEntity){
        DatabaseHelper.getInstance()
            .capInfoEntityDao
            .update(entity)
    }
}

/*
 * Saves publication positions locally by handing them to an immediate scheduled job, and syncs
 * them with the server. saveAudioPositionLocally rebuilds a stored publication with new audio
 * fields and a fresh timestamp, then passes it through handleSavePositionIntoDb to
 * startSavePositionJob. syncPosition checks connectivity and chooses a position type, and
 * performSyncPosition sends the request. handleSyncResponse then stores the server timestamp or
 * logs out on 401. Every Rx subscription made here goes into the shared disposable, which is also
 * passed to the database update. generateJSONPosition builds a comparable JSON payload on its own,
 * without the instance state.
 */
package com.torbelor.read.saxolib.publication.utils

import android.content.Context
import android.os.PersistableBundle

import com.google.gson.Gson
import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.core.net.model.responsemodel.PositionResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.JobSchedulerApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.properties.PositionType
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxolib.service.postlollipop.jobscheduler.JobSchedulerImpl
import com.torbelor.read.saxolib.service.postlollipop.jobservice.SavePositionJobService
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.apache.commons.lang3.StringUtils
import org.json.JSONObject

import retrofit2.Response

class PublicationPositionManager {

    /**
     * Collects the network subscription from performSyncPosition and is handed to
     * updateLastModifiedTimeInDb, so both kinds of work share one container.
     */
    val disposable = CompositeDisposable()
    val baseApiRepository = BaseApiRepositoryImpl()

    /**
     * Saves audio position and related information locally.
     *
     * @param context - application or activity context
     * @param uuid publication GUID
     * @param audioFile - current audio file name
     * @param audioPosition - current audio position in that file.
     * @param fraction representing the overall progress related the whole book.
     * @return publication we saved position into
     */
    fun saveAudioPositionLocally(
        context: Context,
        uuid: String,
        audioFile: String,
        audioPosition: Long,
        fraction: Double
    ) : Publication? {
        // If no publication is stored for uuid, let is skipped, nothing is scheduled and null is
        // returned.
        return PublicationDBUtils.getPublication(uuid)?.let {
            // The builder starts from the stored publication's values and overrides only the
            // timestamp, audio file, audio position and fraction.
            val p = CommonPublicationModel
                .newBuilder(it)
                .setLastModified(SaxoLibUtils.currentTimeInUTCMicro())
                .setAudioFile(audioFile)
                .setAudioPosition(audioPosition)
                .setFraction(fraction)
                .build() as Publication

            handleSavePositionIntoDb(context, p)
            // Returns the rebuilt copy, not the object read from the database.
            return p
        }
    }

    /**
     * Saves the publication exactly as given; unlike saveAudioPositionLocally, it does not touch
     * lastModified.
     */
    fun savePositionLocally(context: Context, p: Publication) {
        handleSavePositionIntoDb(context, p)
    }

    private fun handleSavePositionIntoDb(context: Context, p: Publication) {
        startSavePositionJob(p, context)
    }

    /**
     * Starting a job that stores the publication in the database, using an immediate JobScheduler job
     * @param pub the model object you want to save
     */
    private fun startSavePositionJob(pub: Publication, context: Context) {
        val bundle = PersistableBundle()
        // The entity is stored as a JSON string because a PersistableBundle only holds simple
        // values such as strings. The job reads it back under "publication_key".
        bundle.putString("publication_key", Gson().toJson(pub.asEntity()))

        // The job id comes from the book's uuid, so a pending save of one book is not replaced by
        // another book's save.
        val jobSchedulerApi = AppServices.get(JobSchedulerApi::class.java)

        // When no scheduler service is registered, a new JobSchedulerImpl is built from the given
        // context and receives the same id, bundle and service class, so the save still happens.
        if (jobSchedulerApi == null) {
            AppServices.get(LoggingManagerApi::class.java).error(
                    Logger.Category.SaxoOperation,
                    "",
                    Throwable("Save position Job scheduler was null, created new one"))
            val scheduler = JobSchedulerImpl(context)
            scheduler.scheduleImmediate(
                    SaxoLibUtils.generateId(pub.uuid).toLong(),
                    bundle,
                    SavePositionJobService::class.java)
        } else {
            jobSchedulerApi.scheduleImmediate(
                    SaxoLibUtils.generateId(pub.uuid).toLong(),
                    bundle,
                    SavePositionJobService::class.java)
        }
    }

    /**
     * Syncs book position with Saxo Api
     * @param offline determines whether the user is offline or not
     * @param p the publication that will be synced against the Api
     */
    fun syncPosition(offline: Boolean, p: Publication) {
        // Only attempt requests if we are at least in the possibility to make it
        AppServices.get(NetworkApi::class.java)?.let {
            // If no NetworkApi is registered, the let block is skipped entirely, so there is no
            // sync either.
            if (!it.isConnected()) {
                return
            }

            val positionType = getPublicationPositionType(p)
            performSyncPosition(offline, positionType, p)
        }
    }

    /**
     * Rules are checked in order. A positionType that agrees with metadataType wins. Otherwise
     * isAudioBook decides. Example: positionType EPUB, metadataType AUDIO and isAudioBook true
     * gives AUDIO. positionType AUDIO, metadataType READ and isAudioBook false gives EPUB.
     */
    private fun getPublicationPositionType(p: Publication) : PositionType {
         return when {
            (p.positionType == PositionType.AUDIO &&
                    p.metadataType == PublicationType.AUDIO) -> {
                PositionType.AUDIO
            }

            (p.positionType == PositionType.EPUB &&
                    p.metadataType == PublicationType.READ) -> {
                PositionType.EPUB
            }

            (p.isAudioBook) -> {
                PositionType.AUDIO
            }

            else -> PositionType.EPUB

        }
    }

    private fun performSyncPosition(offline: Boolean, positionType: PositionType, p : Publication) {
        // Sends both the audio and the epub fields whatever the type, and only the type id tells
        // the server which pair applies. The device time is taken when the request is built.
        val request = baseApiRepository.syncPosition(
                p.lastModified,
                p.fraction,
                offline,
                SaxoLibUtils.currentTimeInUTCMicro(),
                positionType.id,
                p.audioFile,
                p.audioPosition,
                p.epubFile,
                p.epubIndex,
                p.uuid)

        // The call runs on the io scheduler and its result is delivered on the main thread. If the
        // call fails, error is non-null and the result is ignored with no retry.
        disposable.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response, error ->
                if (error == null) {
                    handleSyncResponse(response, p)
                }
            })
    }

    /**
     * Public so that callers can feed in a response obtained elsewhere; p is changed in place.
     */
    fun handleSyncResponse(
        response: Response<PositionResponse>, p: Publication) {
        // isSuccessful covers the 2xx codes.
        if(response.isSuccessful) {
            // A success with no body or no timestamp stores 0 as lastModified, both on p and in
            // the database.
            val time = response.body()?.timestamp ?: 0L
            p.lastModified = time
            PublicationDBUtils.updateLastModifiedTimeInDb(p.lastModified, p.uuid, disposable)
        } else {
            // Non-2xx codes other than 401 are ignored.
            logoutIfUnauthorized(response.code())
        }
    }

    private fun logoutIfUnauthorized(code : Int) {
        // If we get a 401 Unauthorized, performs a logout
        if (code == 401) {
            AppServices.get(LoggingManagerApi::class.java).debug(
                Logger.Category.SaxoAPI,
                "Token refresh fail due refresh token missed.")
            // Logout goes through the application instance and passes the known token error code.
            SaxoBaseApplication.getAppContext().logout(NetResponse.TOKEN_REFRESH_KNOWN_ERROR)
        }
    }

    companion object {

        /**
         * Generates a JSON string for syncing position
         * @param isOffline : boolean representing if user is online or not
         */
        fun generateJSONPosition(isOffline: Boolean, p: Publication): String? {
            // Any exception, including one from JSONObject.put, is logged and turned into a null
            // result.
            try {
                val jsonObject = JSONObject()
                // capitalize turns "lastModified" into "LastModified". "offline" and
                // "currentDeviceTime" are added uncapitalized.
                jsonObject.put(StringUtils.capitalize("lastModified"), p.lastModified)
                jsonObject.put(StringUtils.capitalize("fraction"), p.fraction)
                jsonObject.putOpt("offline", isOffline)
                jsonObject.putOpt("currentDeviceTime", SaxoLibUtils.currentTimeInUTCMicro())

                // Repeats the rules of getPublicationPositionType. Both copies must change
                // together, or the JSON and the API sync will disagree on the type.
                val currentType = when {
                    (p.positionType == PositionType.AUDIO &&
                            p.metadataType == PublicationType.AUDIO) -> {
                        PositionType.AUDIO
                    }

                    (p.positionType == PositionType.EPUB &&
                            p.metadataType == PublicationType.READ) -> {
                        PositionType.EPUB
                    }

                    (p.isAudioBook) -> {
                        PositionType.AUDIO
                    }

                    else -> PositionType.EPUB

                }
                jsonObject.put(StringUtils.capitalize("type"), currentType.id)

                // Unlike performSyncPosition, only the field pair that matches the chosen type is
                // written.
                if (currentType == PositionType.AUDIO) {
                    jsonObject.put(StringUtils.capitalize("audioFile"), p.audioFile)
                    jsonObject.put(StringUtils.capitalize("audioPosition"), p.audioPosition)
                } else {
                    jsonObject.put(StringUtils.capitalize("epubFile"), p.epubFile)
                    jsonObject.put(StringUtils.capitalize("epubIndex"), p.epubIndex)
                }
                return jsonObject.toString()
            } catch (e: Exception) {
                AppServices.get(LoggingManagerApi::class.java).error(
                    Logger.Category.SaxoLib, "Error creating JSON from position object: $e", e)
                return null
            }
        }
    }

}

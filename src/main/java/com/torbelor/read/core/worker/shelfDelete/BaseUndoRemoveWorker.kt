/*
 * Base RxWorker that carries a bookshelf tab and a list of book ids through WorkManager input data
 * and hands them to a per-tab server call that subclasses supply. The companion builds the
 * one-time request, storing the tab's enum name and the ids. createWork reads these back and picks
 * the abstract action that matches the tab. Subclasses turn the response into a Result through
 * handleResponse or handleFailure, which put the tab name and an optional message into the output
 * data.
 */
package com.torbelor.read.core.worker.shelfDelete

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import io.reactivex.Single
import retrofit2.Response

abstract class BaseUndoRemoveWorker(
     context: Context,
    val parameters: WorkerParameters
) : RxWorker(context, parameters) {

    protected val baseApiRepository = BaseApiRepositoryImpl()

    protected companion object {
        private const val KEY_UNDO_IDS = "KEY_UNDO_IDS"

        fun <T : BaseUndoRemoveWorker> getBaseUndoRemoveWorker(pair: Pair<BookshelfTab, Array<String>>,
                                                                         clazz: Class<T>,
                                                                         tag: String): OneTimeWorkRequest {
            // The id array is cast to Array<String?> only to fit putStringArray's parameter type;
            // the request waits for a connected network, and the tag lets callers find or cancel
            // this kind of work.
            return OneTimeWorkRequest.Builder(clazz)
                .setInputData(
                    Data.Builder()
                        .putString(KEY_UNDO_SHELF, pair.first.name)
                        .putStringArray(KEY_UNDO_IDS, pair.second as Array<String?>)
                        .build()
                )
                .addTag(tag)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        }
    }

    override fun createWork(): Single<Result> {

        val undoShelf = parameters.inputData.getString(KEY_UNDO_SHELF) ?: ""
        val undoBooks = parameters.inputData.getStringArray(KEY_UNDO_IDS)?.toList() ?: listOf()

        // An absent or empty id list ends the work as success, with no output data and no network
        // call.
        if (undoBooks.isEmpty()) {
            return Single.just(Result.success())
        }

        // The stored string is the enum name written by the companion builder, so valueOf maps it
        // back; for example, "ACTIVE" selects doRecentAction, and tabs other than these three
        // succeed without a call.
        return when (BookshelfTab.valueOf(undoShelf)) {
            BookshelfTab.SUBSCRIPTION -> doFavoriteAction(undoShelf, undoBooks)
            BookshelfTab.ACTIVE -> doRecentAction(undoShelf, undoBooks)
            BookshelfTab.FINISHED -> doFinishedAction(undoShelf, undoBooks)
            else ->
                Single.fromCallable { Result.success() }
        }
    }

    abstract fun doFavoriteAction(
        undoShelf: String,
        undoBooksList: List<String>
    ): Single<Result>


    abstract fun doRecentAction(
        undoShelf: String,
        undoBooksList: List<String>
    ): Single<Result>


    abstract fun doFinishedAction(
        undoShelf: String,
        undoBooksList: List<String>
    ): Single<Result>


    /**
     * Only a successful response whose body is flagged isHardAlert passes its localizedMessage on;
     * any other successful response yields the shelf name with a null message, and an unsuccessful
     * status becomes a failure.
     */
    protected fun handleResponse(undoShelf: String, response: Response<GeneralResponse>): Result {
        if (response.isSuccessful) {
            response.body()?.run {
                if (this.isHardAlert) {
                    return Result.success(
                        buildSuccessMessage(
                            undoShelf,
                            localizedMessage
                        )
                    )
                }
            }

            return Result.success(
                buildSuccessMessage(
                    undoShelf
                )
            )
        } else {
            return handleFailure()
        }
    }

    // Something went wrong, return result as failure
    protected fun handleFailure(): Result {
        return Result.failure(buildFailureMessage("Something went wrong"))
    }

    private fun buildSuccessMessage(
        undoShelf: String,
        message: String? = null
    ): Data {
        return Data.Builder()
            .putString(
                KEY_UNDO_SHELF,
                undoShelf
            )
            .putString(
                KEY_MESSAGE,
                message
            )
            .build()
    }

    /**
     * Failure output holds only the message, without the shelf name.
     */
    private fun buildFailureMessage(message: String): Data {
        return Data.Builder()
            .putString(
                KEY_MESSAGE,
                message
            )
            .build()
    }

}

/*
 * Worker that adds the given book ids back to the shelf named in its input, mirroring the removal
 * worker with the repository's add calls in place of its delete calls. The request is built by the
 * shared builder under this class's own TAG. Each response is mapped through handleResponse, and
 * onErrorReturn converts a thrown error into the failure result that carries the generic message.
 */
package com.torbelor.read.core.worker.shelfDelete

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.torbelor.read.core.model.BookshelfTab
import io.reactivex.Single

class UndoBookWorker(context: Context, val params: WorkerParameters) :
    BaseUndoRemoveWorker(
        context,
        params
    ) {

    companion object {

        const val TAG = "TAG_UNDO_WORKER"

        fun getUndoBookWorker(pair: Pair<BookshelfTab, Array<String>>): OneTimeWorkRequest {
            return getBaseUndoRemoveWorker(
                pair,
                UndoBookWorker::class.java,
                TAG
            )
        }
    }

    /**
     * The SUBSCRIPTION tab is routed here, so undoing a subscription removal uses the favorites
     * add call.
     */
    override fun doFavoriteAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.addFavoriteBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }

    override fun doRecentAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.addActiveBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }

    override fun doFinishedAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.addFinishedBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }
}

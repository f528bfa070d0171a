/*
 * Worker that deletes the given book ids from the server shelf named in its input, with one
 * repository delete call for each tab it handles. getRemoveBookWorker builds the request with the
 * shared builder and TAG. Each action maps the HTTP response through handleResponse, and
 * onErrorReturn turns any error from the call into the failure result, so the Single does not end
 * in an error.
 */
package com.torbelor.read.core.worker.shelfDelete

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.torbelor.read.core.model.BookshelfTab
import io.reactivex.Single

class RemoveBookWorker(val context: Context, val params: WorkerParameters) : BaseUndoRemoveWorker(context, params) {


    companion object {

        /**
         * This tag keeps removal requests apart from undo requests when callers observe or cancel
         * work by tag.
         */
        const val TAG = "TAG_REMOVE_WORKER"

        fun getRemoveBookWorker(pair: Pair<BookshelfTab, Array<String>>): OneTimeWorkRequest {
            return getBaseUndoRemoveWorker(
                pair,
                RemoveBookWorker::class.java,
                TAG
            )
        }
    }

    override fun doFavoriteAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.deleteFavoriteBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }

    override fun doRecentAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.deleteActiveBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }

    override fun doFinishedAction(undoShelf: String, undoBooksList: List<String>): Single<Result> {
        return baseApiRepository.deleteFinishedBooks(undoBooksList)
            .map { handleResponse(undoShelf, it) }
            .onErrorReturn { handleFailure() }
    }
}

/*
 * Runs BookParser.parseBook as an AsyncTask and, once done, passes the response's parsed book,
 * parser, publication and error to the listener on the main thread.
 */
package com.torbelor.read.saxolib.parser

import android.os.AsyncTask
import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.saxolib.parser.model.BookParsed
import com.torbelor.read.saxolib.publication.model.Publication

/**
 * Parses the publication's epub off the main thread and hands the result to the listener.
 */
class BookAsyncParser(private val publication: Publication) : AsyncTask<Void, Int, BookParser.BookParserResponse>() {

    fun interface OnEpubParser {
        fun onBookParsed(bookParsed: BookParsed?, parseHelper: ParseHelper, publication: Publication, error: SaxoError?)
    }

    /**
     * Set it before the task finishes; if it is still null then, the result is dropped.
     */
    var listener: OnEpubParser? = null

    /**
     * The callback passed to parseBook does nothing.
     */
    override fun doInBackground(vararg params: Void?) = BookParser(publication).parseBook {}

    override fun onPostExecute(result: BookParser.BookParserResponse) {
        listener?.onBookParsed(result.entity, result.parser, result.publication, result.error)
    }
}

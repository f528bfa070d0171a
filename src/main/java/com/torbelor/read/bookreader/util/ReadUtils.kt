/*
 * Builds ReaderViewModel.Position values, whose third field is a 1-based overall page, either from
 * that page number or from a web page index plus a page.
 */
package com.torbelor.read.bookreader.util

import com.torbelor.read.bookreader.reader.SaxoBookWrapper
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel

object ReadUtils {

    fun createPosition(progress: Int, book: SaxoBookWrapper): ReaderViewModel.Position {
        if (book.isFixedEpub) {
            return ReaderViewModel.Position(progress - 1, 0, progress)
        }
        // For reflowable books, walks the spines and counts the pages before each one. For
        // example, two web pages with one 3-page spine each and progress 5 give Position(1, 1, 5).
        // Progress past the end falls back to the first page.
        var page = 0
        book.webPages.forEachIndexed { index, webPage ->
            webPage.spines.forEach {
                if (page <= progress && progress <= it.pageCount + page) {
                    return ReaderViewModel.Position(index, progress - page - 1, progress)
                }
                page += it.pageCount
            }
        }
        return ReaderViewModel.Position(0, 0, 1)
    }

    fun createPosition(book: SaxoBookWrapper, index: Int, page: Int): ReaderViewModel.Position{
        return ReaderViewModel.Position(index, page, book.webPages.take(index).sumOf { it.pageCount } + page + 1)
    }

    fun createPosition(book: SaxoBookWrapper, spineIndex: Int, page: Int, rangy: String): ReaderViewModel.Position {
        // Throws NoSuchElementException if no spine has spineIndex.
        val index = book.webPages.first { it.spines.any { it.index == spineIndex} }.index
        return ReaderViewModel.Position(index, page, book.webPages.take(index).sumOf { it.pageCount } + page + 1, rangy)
    }
}

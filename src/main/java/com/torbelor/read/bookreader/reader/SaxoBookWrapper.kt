/*
 * Wraps a parsed Book and groups its spines into the web pages the reader shows. Most members
 * forward straight to the Book. The page members change behaviour when the book is fixed-layout
 * and shown in landscape: the cover then stands alone and each later pair of spines shares one
 * page. webPages uses the constructor's landscape flag. calculateNumberOfWebPages and
 * getWebPageContent take their own flag and read the Book's spines directly, so they match
 * webPages only when they get the same flag.
 */
package com.torbelor.read.bookreader.reader

import android.graphics.Point

import com.torbelor.read.saxolib.parser.model.Book
import com.torbelor.read.saxolib.parser.model.NavPoint
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.parser.model.SpineTextPart

import org.apache.commons.lang3.StringEscapeUtils

/**
 * Wrapper class to hold all the book data utils
 *
 */
class SaxoBookWrapper(val book: Book, val landscape: Boolean) {

    val uuid: String
        get() = book.bookUUID
    val isFixedEpub: Boolean
        get() = book.isFixedEpub
    private val spines: List<Spine>
        get() = book.spines
    val language: String
        get() = book.publicationLanguage
    val baseURLPath: String
        get() = book.baseURLPath
    val basePath: String
        get() = book.basePath
    val title
        get() = book.title
    val navPoints: List<NavPoint>
        get() = book.navPoints
    val isFixedLayout: Boolean
        get() = book.isFixedLayout
    val totalCharsCount
        get() = book.getTotalCharsCount()

    /**
     * Built once on first use and never rebuilt. The paired branch needs at least one spine, and
     * there each page's index is its position in the list. Otherwise a page's index is its spine's
     * own index. Example: 6 spines in paired mode give [0], [1,2], [3,4], [5].
     */
    val webPages: List<SaxoWebPage> by lazy {
        if (isFixedEpub && landscape) {
            mutableListOf<SaxoWebPage>().apply {
                // First we add cover which we don't merge with anything
                add(SaxoWebPage(0, listOf(spines[0]), isFixedEpub))
                (1 until spines.size).step(2).forEach {
                    if (it + 1 >= spines.size) {
                        // Last one doesn't have a partner
                        add(SaxoWebPage(size, listOf(spines[it]), isFixedEpub))
                    } else {
                        // Merge two pages
                        add(SaxoWebPage(size, listOf(spines[it], spines[it + 1]), isFixedEpub))
                    }
                }
            }

        } else {
            spines.map {
                listOf(it)
            }.map {
                SaxoWebPage(it[0].index, it, isFixedEpub)
            }
        }
    }

    /**
     * In paired mode the count is the number of web pages; otherwise it comes from the Book. The
     * setter always writes to the Book, so in paired mode a written value does not change what
     * this getter returns.
     */
    var totalPages: Int
        get() = if (isFixedEpub && landscape)
            webPages.size
        else
            book.totalPages
        set(value) = book.setTotalPages(value)

    /**
     * Returns the webPages index of the first page holding a spine whose href matches the Book's
     * epubFile. If nothing matches it falls back to the last page, and with no file name it
     * returns page 0.
     */
    fun getPublicationSpineNumber(): Int {
        val filename = book.epubFile
        if (filename != null) {
            webPages.forEachIndexed { index, spine ->
                spine.spines.forEach {
                    if (hrefContainsIgnoreSpecialChar(it.href, filename)) {
                        return index
                    }
                }
            }
            return webPages.size - 1 // ...page not found
        }

        // no filename found
        return 0
    }

    // Let's remove any special characters from encoded path
    private fun hrefContainsIgnoreSpecialChar(href: String, file: String): Boolean {
        // escapeJava turns each non-ASCII character into a backslash-u sequence, and the regex
        // removes each backslash-u with the four characters after it, so both strings are compared
        // with those characters dropped.
        val flattenedFilename = StringEscapeUtils.escapeJava(file).replace("""\\[u]....""".toRegex(), "")
        val flattenedHref = StringEscapeUtils.escapeJava(href).replace("""\\[u]....""".toRegex(), "")
        // Checked both ways, so a short relative href matches a longer path and the reverse.
        return flattenedHref.contains(flattenedFilename) || flattenedFilename.contains(flattenedHref)
    }

    fun calculateNumberOfWebPages(landscape: Boolean = false) = if (landscape && isFixedEpub) {
        // The cover alone, then the rest in pairs, as webPages builds them: 6 spines give 4.
        book.spines.size / 2 + 1
    } else {
        book.spines.size
    }

    fun getWebPageContent(page: Int, landscape: Boolean = false) = if (landscape && isFixedEpub) {
        if (page == 0) {
            book.spines[0].html
        } else {
            // Page p covers spines 2p-1 and 2p, with the end clamped to the spine count so a final
            // unpaired spine comes alone. Example: page 2 of 6 spines joins spines 3 and 4.
            book.spines.subList(2 * page - 1, minOf(2 * page + 1, book.spines.size)).joinToString("") { it.html }
        }
    } else {
        book.spines[page].html
    }

    fun getMappedSearchResults(query: String?): Map<String, List<SpineTextPart>> = book.getMappedSearchResults(query)

    fun getDisplayParams(): Point? = book.displayParams

    fun getVisibleCharPosition(spine: Spine, positionOnPage: Spine.PositionOnPage): Int {
        return book.getVisibleCharPosition(spine, positionOnPage)
    }

    /**
     * Keeps spine order, so a paired page yields the first spine's strings followed by the
     * second's.
     */
    fun getPageTTS(spines: List<Spine>): List<String> {
        val out = mutableListOf<String>()
        spines.forEach {
            out.addAll(book.getPageTTS(it))
        }
        return out
    }

    fun findElementIDFromCharacterCount(startCharacterCount: Int, pageTitle: String?) = book.findElementIDFromCharacterCount(
        startCharacterCount, pageTitle)

    fun pagePositionFromSpineFile(target: String?) = book.pagePositionFromSpineFile(target)

    fun getCertainPositionInBook(spineToCalculate: Spine, paragraphPosition: Int) = book.getCertainPositionInBook(spineToCalculate, paragraphPosition)

    fun getCenteredCharPositionOnPage(spineToCalculate: Spine) = book.getCenteredCharPositionOnPage(spineToCalculate)

    fun getPublicationSpineId(spine: Spine): String = book.getPublicationSpineId(spine)

    /**
     * Returns null instead of throwing when the page index is outside webPages.
     */
    fun getSpines(page: Int) = webPages.getOrNull(page)?.spines

    fun getFirstSpine(page: Int) = getSpines(page)?.getOrNull(0)
}

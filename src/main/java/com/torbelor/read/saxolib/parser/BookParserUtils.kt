/*
 * Turns a parsed EPUB held by ParseHelper into a BookParsed entity. Each spine item is read
 * through the encrypted-file reader. XHTML or SVG content gets sentence indexing injected and
 * yields text parts, PNG and JPEG spines are wrapped in a minimal page, and other content is
 * stored unchanged. Character counts are written back onto the helper's own spine objects, which
 * then become the entity's spines.
 */
package com.torbelor.read.saxolib.parser

import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.parser.model.BookParsed
import com.torbelor.read.saxolib.parser.model.NavPoint
import com.torbelor.read.saxolib.parser.model.Smil
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.parser.model.SpineTextPart
import com.torbelor.read.saxolib.publication.parser.HtmlIndexingManipulator
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import java.io.IOException

object BookParserUtils {
    /**
     * rootPath and basePath must be set before the loop, because readHtml builds the chapter
     * directory from them.
     */
    fun createBookEntity(parser: ParseHelper, uuid: String): BookParsed {
        val bookParsed = BookParsed()
        bookParsed.basePath = parser.basePath
        bookParsed.rootPath = parser.rootPath
        bookParsed.isFixedEpub = parser.isFixedEpub
        bookParsed.uuid = uuid
        bookParsed.navPoints = parser.navPoints

        val allSpineTextParts = ArrayList<SpineTextPart>()
        val allSmil = ArrayList<Smil>()

        var cumulativeChars = 0
        for (spine in parser.spineItems) {
            val textParts = indexSpine(spine, bookParsed)
            allSpineTextParts.addAll(textParts)

            //Let's store chars count
            val spineChars = getCharsCount(textParts)
            // Receives the total of all earlier spines, excluding this one. Spines of 100, 50 and
            // 30 characters get 0, 100 and 150.
            spine.charsCountFromEnd = cumulativeChars
            cumulativeChars += spineChars
            spine.charsCount = spineChars

            //Add smils
            val it = spine.smil.iterator()
            while (it.hasNext()) {
                allSmil.add(it.next())
            }
            spine.textParts = textParts
        }

        bookParsed.spines = parser.spineItems

        return bookParsed
    }

    private fun getCharsCount(parts: List<SpineTextPart>): Int {
        var count = 0
        // Sums trimmed lengths, so surrounding whitespace is not counted. Parts " ab " and "cde"
        // give 2 + 3 = 5, and the reversed order does not change the sum.
        for (i in parts.indices.reversed()) {
            count += parts[i].text.trim().length
        }
        return count
    }

    private fun indexSpine(spine: Spine, book: BookParsed): List<SpineTextPart> {
        val href = spine.href
        val mediaType = spine.mediaType
        val allSpineTextParts = ArrayList<SpineTextPart>()

        // A null media type is treated as indexable markup.
        if (couldManipulate(mediaType)) {
            val htmlString = readHtml(spine, book)
            val htmlProcessor = HtmlIndexingManipulator()

            try {
                // An exception from here on is logged by the catch, and the parts added before it
                // are returned. If injectIndexing itself throws, spine.html is left untouched.
                val modifiedString = htmlProcessor.injectIndexing(htmlString)
                spine.html = modifiedString
                val charsCountDictionary = htmlProcessor.characterIndexDictionary

                if (charsCountDictionary != null) {
                    val spineSentences = htmlProcessor.spineSentenceList
                    for (spineSentence in spineSentences) {
                        val textPart = SpineTextPart()
                        textPart.saxoId = spineSentence.id
                        // A sentence id missing from the dictionary gives a count of 0.
                        textPart.charsCount =charsCountDictionary[textPart.saxoId] ?: 0
                        textPart.text = spineSentence.sentence
                        textPart.subchapterId = spineSentence.subchapterId
                        allSpineTextParts.add(textPart)
                    }
                }
            } catch (e: Exception) {
                val loggingManager = AppServices.get(LoggingManagerApi::class.java)
                loggingManager?.error(Logger.Category.SaxoIndex, "", Throwable("[Indexing error] : ${e.message}; Spine: $href"))
            }
        } else {
            if (mediaType.equals("image/png", true) || mediaType.equals("image/jpeg", true)) {
                // The page's img source is the spine href itself.
                val imgModification = String.format("<html><body><div><img src=\"%s\" /></div></body></html>", href)
                spine.html = imgModification
            } else {
                //Simply store html content without modification
                spine.html = readHtml(spine, book)
            }

        }

        return allSpineTextParts
    }

    private fun readHtml(spine: Spine, book: BookParsed): String {
        return try {
            // The directory is rootPath and basePath joined with no separator. A read failure is
            // logged and yields an empty string, so indexing continues on empty content.
            SaxoLibUtils.readEncryptedFile(book.rootPath + book.basePath, spine.href)
        } catch (e: IOException) {
            e.printStackTrace()
            val loggingManager = AppServices.get(LoggingManagerApi::class.java)
            loggingManager?.error("", e.message, Throwable("Read html file error. Message: ${e.message}; $spine; $book"))
            ""
        }
    }

    private fun couldManipulate(mediaType: String?): Boolean {
        // The xhtml check ignores case but the svg check does not, so "image/svg+xml" matches
        // while "IMAGE/SVG+XML" does not.
        return if (mediaType == null) true else mediaType.equals("application/xhtml+xml", true) || mediaType.contains("svg")
    }

    // region interfaces
    interface NavPointsLoaderListener {
        fun loaded(navPoints: List<NavPoint>)
    }
    // endregion
}

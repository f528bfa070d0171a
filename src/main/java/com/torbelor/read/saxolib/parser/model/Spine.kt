/*
 * Mutable state for one spine item; its helpers build a base URL from href and look up ids and
 * char counts among textParts.
 */
package com.torbelor.read.saxolib.parser.model

import com.torbelor.read.core.error.SaxoError

class Spine {
    var index: Int = 0
    var idref = ""
    var mediaType = ""
    var title = ""
    var href = ""
    var charsCount: Int = 0
    var textParts: List<SpineTextPart> = listOf()
    var charsCountFromEnd: Int = 0

    var html: String = ""

    var startPage: Int = 0
    var pageCount: Int = 0

    var paragraphPageReader = SpineParagraphWrapper()
    var smil: List<Smil> = listOf()

    var inProgress: Boolean = false

    var saxoError: SaxoError? = null

    var direction: Int = 0

    enum class PositionOnPage {FIRST, LAST}

    /**
     * Appends href's folder to root plus baseOPF, e.g. href "text/ch1.xhtml" gives
     * root+baseOPF+"text/", while a href without '/' gives root+baseOPF.
     */
    fun buildBaseUrl(root: String, baseOPF: String) =
        if (href.contains("/"))
            root + baseOPF + href.substringBeforeLast("/","") + "/"
        else
            root + baseOPF


    fun getSubChapterSaxoId(subChapter: String): String {
        textParts.forEach {
            if (it.subchapterId == subChapter) return it.saxoId
        }
        // Falls back to the first part's id when no subchapterId matches, and throws
        // IndexOutOfBoundsException when textParts is empty.
        return textParts[0].saxoId
    }


    /**
     * Returns 0 when no part has this saxoId.
     */
    fun getCharCountForSaxoId(saxoId: String) =  textParts.firstOrNull { it.saxoId == saxoId }?.charsCount?:0

}

/*
 * Describes one screen of content made of one spine, or of two spines when fixed-layout pages are
 * paired. Most values come from the first spine. Character counts come from the last spine, so a
 * pair reports the position of its second spine.
 */
package com.torbelor.read.bookreader.reader

import com.torbelor.read.saxolib.parser.model.Smil
import com.torbelor.read.saxolib.parser.model.Spine

class SaxoWebPage(val index: Int, val spines: List<Spine>, val fixed: Boolean) {

    val href = spines.first().href
    /**
     * Smil entries of all spines in order; getCurrentSmilWord indexes into this combined list.
     */
    val smil: List<Smil> = spines.map{it.smil}.flatten()
    var startPage = spines.first().startPage

    val html
        get() = spines.first().html

    val htmlSecond
        get() = spines.last().html

    /**
     * A two-spine page counts as one page. Otherwise the spines' counts are summed, which for one
     * spine is its own count. The setter writes to the first and the last spine, which are the
     * same spine on a single page.
     */
    var pageCount: Int
        get() = if (spines.size == 2) { // for only two way web page
            1
        } else {
            spines.sumBy { it.pageCount }
        }
        set(value) {
            spines.first().pageCount = value
            spines.last().pageCount = value
        }

    val charsCount: Int
        get() = if(spines.size == 1) {
            spines.first().charsCount
        } else {
            spines.last().charsCount
        }

    val charsCountFromEnd: Int
        get() = if(spines.size == 1) {
            spines.first().charsCountFromEnd
        } else {
            spines.last().charsCountFromEnd
        }

    fun buildBaseUrl(baseURLPath: String, basePath: String) = spines.first().buildBaseUrl(baseURLPath, basePath)

    /**
     * Returns 0 with the entry when current falls inside the first spine's list, otherwise 1 with
     * the entry at current in the combined list. Example: with 3 entries in the first spine,
     * current 4 gives 1 and the second spine's entry 1. A null source becomes an empty string.
     */
    fun getCurrentSmilWord(current: Int): Pair<Int, String> {
        return if (spines.first().smil.size > current) {
            Pair(0, spines.first().smil[current].highlightTextSrc ?: "")
        } else {
            Pair(1, smil[current].highlightTextSrc ?: "")
        }
    }

}

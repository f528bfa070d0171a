package com.torbelor.read.saxolib.parser.model

/**
 * The page of each paragraph id of a spine, as the reader measured it.
 */
class SpineParagraphWrapper {
    private val pages = HashMap<String, Int>()

    fun clear() = pages.clear()

    fun addParagraph(id: String, page: Int) {
        pages[id] = page
    }

    fun getPage(id: String): Int? = pages[id]
}

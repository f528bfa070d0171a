package com.torbelor.read.bookreader.reader

/**
 * Highlight styles of the reader and the CSS classes the reader's scripts paint them with.
 */
class HighlightImpl {

    enum class HighlightStyle(private val cssClass: String) {
        Red("rangy-highlight-red"),
        Yellow("rangy-highlight-yellow"),
        Green("rangy-highlight-green"),
        Blue("rangy-highlight-blue"),
        Pink("rangy-highlight-pink");

        companion object {
            @JvmStatic
            fun classForStyle(style: HighlightStyle) = style.cssClass
        }
    }
}

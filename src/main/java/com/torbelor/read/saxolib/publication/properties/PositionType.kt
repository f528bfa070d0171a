package com.torbelor.read.saxolib.publication.properties

enum class PositionType(override val id: String) : CommonType<String> {
    EPUB("epubposition"),
    AUDIO("audiopubposition");

    companion object {
        /**
         * Any string other than the EPUB id, even an empty one, gives AUDIO.
         */
        fun define(type: String) = if (type == EPUB.id) EPUB else AUDIO
    }
}

/*
 * Normalizes publication-type strings into a smaller set. define folds audiobook into AUDIO and
 * pdf or ebook into READ, so it never returns EBOOK, AUDIOBOOK or PDF.
 */
package com.torbelor.read.saxolib.publication.properties

import java.util.Locale

enum class PublicationType(private val id: String) : CommonType<String> {
    AUDIO("audio"),
    READ("epub"),
    EBOOK("ebook"),
    AUDIOBOOK("audiobook"),
    PDF("pdf"),
    UNKNOWN("none");

    override fun getId() = id

    companion object {
        /**
         * Lowercases with the default locale, so "EPUB" maps to READ; any unmatched text,
         * including "none", gives UNKNOWN.
         */
        fun define(type: String) = when (type.lowercase(Locale.getDefault())) {
            AUDIO.id, AUDIOBOOK.id -> AUDIO
            READ.id, PDF.id, EBOOK.id -> READ
            else -> UNKNOWN
        }

        /**
         * EBOOK and PDF can only arrive here when passed in directly, since define never produces
         * them.
         */
        fun isEbook(type: PublicationType): Boolean =
            when (type) {
                READ, EBOOK, PDF -> true
                else -> false
            }

        fun isEbook(type: String): Boolean = isEbook(define(type))
    }
}

/*
 * Converts position-type strings to enums. define treats any string other than the EPUB id as
 * AUDIO, so it has no unknown case.
 */
package com.torbelor.read.saxolib.publication.properties

enum class PositionType(private val id: String) : CommonType<String> {
    EPUB("epubposition"),
    AUDIO("audiopubposition");

    override fun getId() = id

    companion object {
        fun define(type: String) = if (type == EPUB.id) EPUB else AUDIO
    }
}

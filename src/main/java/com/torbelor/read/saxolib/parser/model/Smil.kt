/*
 * Holds four nullable strings, all null by default: a highlight text source, an audio source and
 * its clip begin and end.
 */
package com.torbelor.read.saxolib.parser.model

data class Smil(
        var highlightTextSrc: String? = null,
        var audioSrc: String? = null,
        var audioClipBegin: String? = null,
        var audioClipEnd: String? = null
)

package com.torbelor.read.saxolib.parser.model

/**
 * One indexed sentence of a spine: its saxo id, its text and the subchapter it opens, if any.
 */
data class SpineSentence(val id: String, val sentence: String) {
    var subchapterId: String? = null
}

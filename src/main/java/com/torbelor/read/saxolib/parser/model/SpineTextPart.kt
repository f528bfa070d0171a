/*
 * One text piece of a spine item, with its id, optional subchapter id and char count.
 */
package com.torbelor.read.saxolib.parser.model

data class SpineTextPart (
    var saxoId: String = "",
    var text: String = "",
    var subchapterId: String? = null,
    var charsCount: Int = 0
)

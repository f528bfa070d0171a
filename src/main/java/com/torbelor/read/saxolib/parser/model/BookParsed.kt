/*
 * Holds one parsed book as mutable fields with defaults: its ids, paths, navigation entries and
 * spine items.
 */
package com.torbelor.read.saxolib.parser.model

data class BookParsed(
        var uuid:String = "",
        var isFixedEpub: Boolean = false,
        var basePath: String = "",
        var rootPath: String = "",
        var navPoints: List<NavPoint> = listOf(),
        var spines: List<Spine> = listOf()
)

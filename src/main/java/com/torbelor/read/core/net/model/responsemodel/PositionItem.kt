/*
 * A position record for a book, holding both an ebook location and an audio offset.
 */
package com.torbelor.read.core.net.model.responsemodel

data class PositionItem(
    val lastModified: Long,
    val currentDeviceTime: Long,
    val fraction: Float,
    val type: String,
    val offline: Boolean,
    val epubIndex: Long,
    val epubFile: String,
    val audioFile: String,
    val audioPosition: Long,
)

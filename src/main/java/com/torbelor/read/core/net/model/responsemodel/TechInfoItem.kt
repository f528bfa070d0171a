/*
 * Holds a book's technical info: type, total length and size, and a replaceable list of chapter
 * records giving each file's span and order.
 */
package com.torbelor.read.core.net.model.responsemodel

data class TechInfoItem(
    val type: String,
    val totalLength: Long,
    val totalSize: Long,
    var chapters: List<Chapter>
) {
    data class Chapter(
        val fileLength: Long,
        val fileSize: Long,
        val fileStart: Long,
        val fileEnd: Long,
        val fileOrder: Int,
        val fileName: String,
    )
}

/*
 * Groups ebook and audiobook BookInfo lists under one defaultId string.
 */
package com.torbelor.read.core.net.model.responsemodel

data class BookDetailsResponse(
    val defaultId: String,
    val ebooks: List<BookInfo>,
    val audiobooks: List<BookInfo>)

/*
 * Groups three import progress values, each kept as a plain string.
 */
package com.torbelor.read.core.net.model.responsemodel

data class ImportStatus(
    val metadataImported: String,
    val rawFileDownloaded: String,
    val converted: String
)

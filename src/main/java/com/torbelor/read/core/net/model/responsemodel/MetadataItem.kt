/*
 * Immutable record of one item's metadata, with equality, hashing and copy generated from every
 * constructor field.
 */
package com.torbelor.read.core.net.model.responsemodel

/**
 * Only the product id Int is nullable; every other field, including image, importStatus and
 * readBy, must be supplied non-null.
 */
data class MetadataItem(
    val id: String,
    val isbn13: String,
    val title: String,
    val saxoProductId: Int?,
    val image: CoverImage,
    val primaryContributor: String,
    val languageCode: String,
    val releaseDate: String,
    val metadataType: String,
    val duration: String,
    val description: String,
    val filesize: Long,
    val readable: Boolean,
    val drmProtected: Boolean,
    val isUpdated: Boolean,
    val drmProtectionType: String,
    val importStatus: ImportStatus,
    val convertedToHls: Boolean,
    val fixedFormatEpub: Boolean,
    val productIdentifier: String,
    val readBy: List<String>
)

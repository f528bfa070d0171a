/*
 * One book for a user: its ids plus metadata, access, reading position and technical info.
 */
package com.torbelor.read.core.net.model.responsemodel

data class BookDataItem(
    val userId: String,
    val bookId: String,
    val bookMetadata: MetadataItem,
    val productAccess: ProductAccessItem,
    val position: PositionItem,
    val techInfo: TechInfoItem
)

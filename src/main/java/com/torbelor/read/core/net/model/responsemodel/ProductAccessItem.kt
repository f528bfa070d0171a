/*
 * A user's access to one book; isBookOwned checks accessType only, ignoring hasAccess and
 * expirationDate.
 */
package com.torbelor.read.core.net.model.responsemodel

class ProductAccessItem(
    val userId: String,
    val bookId: String,
    val expirationDate: Long,
    val hasAccess: Boolean,
    val accessType: OwnershipType,
) {
    fun isBookOwned(): Boolean {
        return accessType == OwnershipType.Owned
    }
}

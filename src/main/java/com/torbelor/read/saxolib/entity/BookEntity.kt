/*
 * Maps one EPUB book to an ORMLite table whose id is generated on insert. The navPoints and spines
 * collections are filled by ORMLite from child rows whose foreign field points at this book.
 */
package com.torbelor.read.saxolib.entity

import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "BookEntity")
data class BookEntity(
    @DatabaseField(generatedId = true) var id: Int? = null,
    @DatabaseField(dataType = DataType.STRING) var uuid: String = "",
    @DatabaseField(dataType = DataType.BOOLEAN) var isFixedEpub: Boolean = false,
    @DatabaseField(dataType = DataType.STRING) var basePath: String = "",
    @DatabaseField(dataType = DataType.STRING) var rootPath: String = "",
    @ForeignCollectionField var navPoints: ForeignCollection<NavPointEntity>? = null,
    @ForeignCollectionField var spines: ForeignCollection<SpineEntity>? = null,
) {
    companion object {
        /**
         * This is the column name that the child rows' foreign field is expected to use.
         */
        const val BOOK_ID_FIELD_NAME = "book_id"
    }
}

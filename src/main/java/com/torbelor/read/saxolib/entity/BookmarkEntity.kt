package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A bookmark in an audiobook: its position in seconds, its name and when it was saved. Soft
 * deleted rows stay until the undo banner is gone.
 */
@DatabaseTable(tableName = "BookmarkEntity")
class BookmarkEntity(
    @DatabaseField(generatedId = true) var id: Int? = null,
    @DatabaseField(dataType = DataType.STRING) var bookId: String? = null,
    @DatabaseField(dataType = DataType.STRING) var name: String? = null,
    @DatabaseField(dataType = DataType.ENUM_STRING) var type: Type = Type.USER,
    @DatabaseField(dataType = DataType.LONG) var timestamp: Long = 0,
    @DatabaseField(dataType = DataType.LONG) var progress: Long = 0,
    @DatabaseField(dataType = DataType.BOOLEAN) var isSoftDeleted: Boolean = false
) {
    enum class Type { USER }

    /** Column names, for queries. */
    enum class Field { id, bookId, type, timestamp, isSoftDeleted }
}

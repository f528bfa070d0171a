package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A table of an older schema; DatabaseHelper only drops it.
 */
@DatabaseTable(tableName = "FilePartEntity")
class FilePartEntity(
    @DatabaseField(generatedId = true) var id: Int? = null
)

/*
 * Maps one stored piece of text to an ORMLite table row, holding its character count, an optional
 * subchapter id and a link to its SpineEntity row; the link column declares that deleting the
 * spine row also deletes this row.
 */
package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The id stays null until ORMLite assigns it on insert.
 */
@DatabaseTable(tableName = "SpineTextPartEntity")
data class SpineTextPartEntity (
        @DatabaseField(generatedId = true)
        var id: Int? = null,
        @DatabaseField(dataType = DataType.STRING)
        var saxoId: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var text: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var subchapterId : String? = null,
        @DatabaseField(dataType = DataType.INTEGER)
        var charsCount: Int = 0,
        @DatabaseField(foreign=true, columnName = "spine_id",
                columnDefinition = "INTEGER CONSTRAINT spine_id REFERENCES SpineEntity(id) ON DELETE CASCADE",
                foreignAutoRefresh = true
        )
        var spine: SpineEntity? = null
)

/*
 * Maps a streaming-cap row for ORMLite: two flags, a chars-per-hour setting and a link to a
 * CapInfoEntity row. The id is set by the caller rather than generated, and the link column
 * declares that deleting the cap info row also deletes this row.
 */
package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "StreamingCapEntity")
class StreamingCapEntity(

        @DatabaseField(dataType = DataType.INTEGER, id = true)
        var id: Int = 0,
        @DatabaseField(dataType = DataType.BOOLEAN)
        var hasStreamingCap: Boolean = false,
        @DatabaseField(dataType = DataType.BOOLEAN)
        var streamingCapReached: Boolean = false,
        @DatabaseField(dataType = DataType.INTEGER)
        var charsPerHourSetting: Int = 0,
        @DatabaseField(foreign=true, columnName = CAP_INFO_REFERENCE_FIELD_NAME,
                columnDefinition = "INTEGER CONSTRAINT $CAP_INFO_REFERENCE_FIELD_NAME REFERENCES CapInfoEntity(id) ON DELETE CASCADE",
                foreignAutoRefresh = true
        )
        var info: CapInfoEntity? = null
) {
    companion object {
        /**
         * Used both as the column name and as the constraint name, so the two stay in step.
         */
        const val CAP_INFO_REFERENCE_FIELD_NAME = "cap_info"
    }
}

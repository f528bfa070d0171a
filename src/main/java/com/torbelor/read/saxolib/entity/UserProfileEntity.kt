/*
 * Maps the user profile to an ORMLite row: account ids, an authentication token, contact and
 * address fields, book counts and a link to a StreamingCapEntity row. The id is set by the caller
 * rather than generated. The link column declares that deleting the cap row also deletes this
 * profile, and foreignAutoRefresh loads the cap row when the profile is queried.
 */
package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor that ORMLite needs to
 * build rows.
 */
@DatabaseTable(tableName = "UserProfileEntity")
class UserProfileEntity (
        @DatabaseField(dataType = DataType.INTEGER, id = true)
        var id: Int = 0,
        @DatabaseField(dataType = DataType.INTEGER)
        var shopUserId: Int = 0,
        @DatabaseField(dataType = DataType.INTEGER)
        var authenticationId: Int = 0,
        @DatabaseField(dataType = DataType.STRING)
        var authenticationToken: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var email: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var firstName: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var lastName: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var dateCreated: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var address: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var zipcode: String = "",
        @DatabaseField(dataType = DataType.STRING)
        var city: String = "",
        @DatabaseField(dataType = DataType.INTEGER)
        var numberOfPurchasedBooks: Int = 0,
        @DatabaseField(dataType = DataType.INTEGER)
        var numberOfFavouriteBooks: Int = 0,

        @DatabaseField(foreign = true, columnName = STREAMING_CAP_REFERENCE_FIELD_NAME,
                columnDefinition = "INTEGER CONSTRAINT $STREAMING_CAP_REFERENCE_FIELD_NAME REFERENCES StreamingCapEntity(id) ON DELETE CASCADE",
                foreignAutoRefresh = true
        )
        var streamingCap: StreamingCapEntity? = null

) {
    companion object {
        /**
         * Used both as the column name and inside the constraint, so the two cannot drift apart.
         */
        const val STREAMING_CAP_REFERENCE_FIELD_NAME = "streaming_cap"
    }
}

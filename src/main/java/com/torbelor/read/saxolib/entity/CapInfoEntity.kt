/*
 * Stores streaming cap figures in an ORMLite row. Its id is set by the caller instead of being
 * generated, so each id names one fixed row.
 */
package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import com.torbelor.read.core.net.model.responsemodel.UpgradeSite

/**
 * The upgrade site is saved as the enum constant's name text and has a non-null default.
 */
@DatabaseTable(tableName = "CapInfoEntity")
class CapInfoEntity(
    @DatabaseField(dataType = DataType.INTEGER, id = true) var id: Int = 0,
    @DatabaseField(dataType = DataType.INTEGER) var remainingMinutes: Int = 0,
    @DatabaseField(dataType = DataType.INTEGER) var remainingCharacters: Int = 0,
    @DatabaseField(dataType = DataType.DOUBLE) var totalHours: Double = 0.0,
    @DatabaseField(dataType = DataType.DOUBLE) var percentOfCapUsed: Double = 0.0,
    @DatabaseField(
        dataType = DataType.ENUM_STRING
    ) var subscriptionUpgradeSite: UpgradeSite? = UpgradeSite.Saxo,
)

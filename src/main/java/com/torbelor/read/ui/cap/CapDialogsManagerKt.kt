/*
 * Reads and writes CapStatusDialogConfig as Gson JSON under one preference key. If nothing is
 * stored, the serialized default, with all flags false, is parsed instead.
 */
@file:JvmName("CapDialogsManagerKt")

package com.torbelor.read.ui.cap

import com.google.gson.Gson
import com.torbelor.read.core.utils.CorePreferences

fun getCapStatusDialogConfig(): CapStatusDialogConfig = Gson().fromJson(
    CorePreferences.getStringData(
        "cap.status.state",
        Gson().toJson(
            CapStatusDialogConfig()
        )
    ),
    CapStatusDialogConfig::class.java
)

fun saveCapStatusDialogConfig(capStatusDialogConfig: CapStatusDialogConfig) {
    CorePreferences.putStringData(
        "cap.status.state",
        Gson().toJson(capStatusDialogConfig)
    )
}

/*
 * Holds the settings screen's language and theme choices, read from CorePreferences at creation
 * and mapped to list positions for the pickers. applyLanguage and applyTheme take a picker
 * position. Only when that position names a different value do they update the position, the value
 * and the stored preference. A language change is announced through notifyLanguageChange, while a
 * theme change is applied at once through AppCompatDelegate.
 */
package com.torbelor.read.saxoread.fragment.viewmodel

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.services.api.LogCollectorApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.ui.extension.executeSet
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {

    val deviceInfo: DeviceInfoApi = AppServices.get(DeviceInfoApi::class.java)

    val notifyLanguageChange = SingleLiveEvent<Boolean>()
    val checkHideWarnings = SingleLiveEvent<Boolean>()

    val sendLog = SingleLiveEvent<Unit>()

    var theme = CorePreferences.getIntData("settings.selected.theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    private var langValues = listOf("en", "da")

    private var themeValues = listOf(
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
        AppCompatDelegate.MODE_NIGHT_NO,
        AppCompatDelegate.MODE_NIGHT_YES
    )

    var lang = CorePreferences.getStringData("settings.language.selected", "da") ?: "da"
    /**
     * Yields -1 when the stored language is not "en" or "da".
     */
    var langPosition = langValues.indexOf(lang)

    /**
     * Yields -1 when the stored theme is not one of the three listed night modes.
     */
    var themePosition = themeValues.indexOf(theme)

    /**
     * newPos must be a valid index into langValues, or the lookup throws. Picking the current
     * language again does nothing.
     */
    fun applyLanguage(newPos: Int) {
        if (langValues[newPos] != lang) {
            langPosition = newPos
            lang = langValues[newPos]
            CorePreferences.putStringData("settings.language.selected", lang)
            notifyLanguageChange.postValue(true)
        }
    }

    /**
     * Besides storing the new mode, this switches the app's night mode at once.
     */
    fun applyTheme(newPos: Int) {
        if (themeValues[newPos] != theme) {
            themePosition = newPos
            theme = themeValues[newPos]
            CorePreferences.putIntData("settings.selected.theme", theme)
            AppCompatDelegate.setDefaultNightMode(theme)
        }
    }

    fun checkWarnings() {
        checkHideWarnings.postValue(true)
    }

    /**
     * sendLog fires only when dumpLogs reports success. On failure, nothing is signalled.
     */
    fun handleSendLogsClick() {
        viewModelScope.launch {
            val logCollector = AppServices.get(LogCollectorApi::class.java)
            if (logCollector.dumpLogs()) {
                sendLog.executeSet()
            }
        }
    }

}

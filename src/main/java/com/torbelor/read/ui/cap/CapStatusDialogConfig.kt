package com.torbelor.read.ui.cap

/**
 * Stored as Gson JSON under "cap.status.state". Field names are the JSON keys, so renaming one
 * drops its saved value.
 */
data class CapStatusDialogConfig(
    var was10HoursShown: Boolean = false,
    var was5HoursShown: Boolean = false,
    var was1HourShown: Boolean = false
) {

    fun set10HoursShown() {
        this.was10HoursShown = true
    }

    // Marking a shorter range as shown also marks every longer range
    fun set5HoursShown() {
        this.was5HoursShown = true
        set10HoursShown()
    }

    /**
     * Also sets was5HoursShown and, through set5HoursShown, was10HoursShown.
     */
    fun set1HourShown() {
        this.was1HourShown = true
        set5HoursShown()
    }
}

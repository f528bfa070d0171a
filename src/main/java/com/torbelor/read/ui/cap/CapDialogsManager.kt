/*
 * Chooses and shows cap dialogs from the minutes left, and keeps two persisted records of which
 * warnings were already shown. showCapStatusDialogIfNeeded loads the dialog config and picks a
 * CapRange. A range helper then takes a snapshot of that range's flag and marks it in both the
 * dialog config and CapNotificationManager's config. It saves the notification config straight
 * away. showCapStatus shows the warning and saves the dialog config only when the snapshot was
 * false. A null activity makes every public entry except wasRangeShown do nothing, and no state
 * changes.
 */
package com.torbelor.read.ui.cap

import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.bus.busevents.impl.ShowProfileEvent
import com.torbelor.read.ui.cap.dialog.CapGoOnlineMultiDialog
import com.torbelor.read.ui.cap.dialog.CapStatusMultiDialog
import com.torbelor.read.ui.notification.CapNotificationManager

import org.greenrobot.eventbus.EventBus

object CapDialogsManager {

    /**
     * This only posts to the default EventBus. Nothing in this object opens the profile itself.
     */
    fun showProfile(activity: BaseActivity?) {
        activity?.let {
            EventBus.getDefault().post(ShowProfileEvent(parent = it))
        }
    }

    fun showGoOnlineDialog(activity: BaseActivity?, finishCurrentActivity: Boolean = false) {
        activity?.let {
            CapGoOnlineMultiDialog().show(
                activity = it,
                finishCurrentActivity = finishCurrentActivity
            )
        }
    }

    /**
     * The branches are checked in the order 10, 5, 1, 0 hours, and the first range that contains
     * timeLeftMin wins. A value in none of the ranges shows nothing and changes no state.
     */
    fun showCapStatusDialogIfNeeded(
        activity: BaseActivity?,
        timeLeftMin: Int,
        totalTimeMin: Int,
        isStrictBlock: Boolean
    ) {
        activity?.let {
            // The config is read once and passed down, so the helper marks and later saves this
            // same object.
            val capStatusDialogConfig = getCapStatusDialogConfig()

            when {
                CapRange.CAP_TIME_LEFT_10_HOURS.range.contains(timeLeftMin) ->
                    showCapStatusAround10(it, capStatusDialogConfig, timeLeftMin, totalTimeMin)

                CapRange.CAP_TIME_LEFT_5_HOURS.range.contains(timeLeftMin) ->
                    showCapStatusAround5(it, capStatusDialogConfig, timeLeftMin, totalTimeMin)

                CapRange.CAP_TIME_LEFT_1_HOUR.range.contains(timeLeftMin) ->
                    showCapStatusAround1(it, capStatusDialogConfig, timeLeftMin, totalTimeMin)

                // This branch has no shown-flag gate, so it shows the reached dialog on every
                // matching call.
                CapRange.CAP_TIME_LEFT_0_HOUR.range.contains(timeLeftMin) ->
                    showCapReachedDialog(it, totalTimeMin = totalTimeMin, isStrictBlock = isStrictBlock)
            }
        }
    }

    fun showCapReachedDialog(activity: BaseActivity?, totalTimeMin: Int, isStrictBlock: Boolean = false) {
        activity?.let {
            // Inside apply, this is the notification config. It is marked and saved before the
            // dialog opens, and the dialog config is not touched.
            CapNotificationManager.capNotificationConfig.apply {
                setCapReachedShown()
                updateCapNotificationsConfig(this)
            }

            CapStatusMultiDialog().show(
                activity = it,
                remainingMin = 0,
                fullCapMin = totalTimeMin,
                isStrictBlock = isStrictBlock
            )
        }
    }

    /**
     * This reads the persisted flags fresh on each call. The zero-hour range has no flag, so it
     * always returns false.
     */
    fun wasRangeShown(checkRange: CapRange): Boolean {
        val capStatusDialogConfig = getCapStatusDialogConfig()

        return when (checkRange) {
            CapRange.CAP_TIME_LEFT_10_HOURS -> capStatusDialogConfig.was10HoursShown
            CapRange.CAP_TIME_LEFT_5_HOURS -> capStatusDialogConfig.was5HoursShown
            CapRange.CAP_TIME_LEFT_1_HOUR -> capStatusDialogConfig.was1HourShown
            CapRange.CAP_TIME_LEFT_0_HOUR -> false
        }
    }

    private fun showCapStatusAround10(
        activity: BaseActivity,
        capStatusDialogConfig: CapStatusDialogConfig,
        timeLeftMin: Int,
        totalTimeMin: Int
    ) {
        // The snapshot must come before set10HoursShown, because showCapStatus needs the old
        // value. With all flags false, the first call shows the dialog and a later call shows
        // nothing.
        val was10HoursShown = capStatusDialogConfig.was10HoursShown

        capStatusDialogConfig.set10HoursShown()

        // The notification config is saved even when the dialog will be skipped.
        CapNotificationManager.capNotificationConfig.apply {
            set10HoursShown()
            updateCapNotificationsConfig(this)
        }

        showCapStatus(activity, was10HoursShown, capStatusDialogConfig, timeLeftMin, totalTimeMin)
    }

    private fun showCapStatusAround5(
        activity: BaseActivity,
        capStatusDialogConfig: CapStatusDialogConfig,
        timeLeftMin: Int,
        totalTimeMin: Int
    ) {
        val was5HoursShown = capStatusDialogConfig.was5HoursShown

        // set5HoursShown also sets was10HoursShown. After the save, wasRangeShown returns true for
        // both the 5-hour and the 10-hour range.
        capStatusDialogConfig.set5HoursShown()
        CapNotificationManager.capNotificationConfig.apply {
            set5HoursShown()
            updateCapNotificationsConfig(this)
        }

        showCapStatus(activity, was5HoursShown, capStatusDialogConfig, timeLeftMin, totalTimeMin)
    }

    private fun showCapStatusAround1(
        activity: BaseActivity,
        capStatusDialogConfig: CapStatusDialogConfig,
        timeLeftMin: Int,
        totalTimeMin: Int
    ) {
        val  was1HourShown = capStatusDialogConfig.was1HourShown

        // This cascades to the 5-hour and 10-hour flags as well.
        capStatusDialogConfig.set1HourShown()
        CapNotificationManager.capNotificationConfig.apply {
            set1HourShown()
            updateCapNotificationsConfig(this)
        }

        showCapStatus(activity, was1HourShown, capStatusDialogConfig, timeLeftMin, totalTimeMin)
    }

    private fun showCapStatus(
        activity: BaseActivity,
        wasDialogShown: Boolean,
        capStatusDialogConfig: CapStatusDialogConfig,
        timeLeftMin: Int,
        totalTimeMin: Int
    ) {
        // The dialog config is persisted only on this path. When the dialog is skipped, the
        // in-memory marks, including the cascaded ones, are not written.
        if (!wasDialogShown) {
            CapStatusMultiDialog().show(
                activity = activity,
                remainingMin = timeLeftMin,
                fullCapMin = totalTimeMin,
                isStrictBlock = false
            )

            saveCapStatusDialogConfig(capStatusDialogConfig)
        }
    }

    /**
     * This is the single place where this object persists the notification config.
     */
    private fun updateCapNotificationsConfig(capNotificationConfig: CapNotificationManager.CapNotificationConfig) {
        CapNotificationManager.saveCapNotificationConfig(capNotificationConfig)
    }
}

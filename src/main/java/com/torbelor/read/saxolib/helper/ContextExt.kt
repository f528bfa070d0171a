/*
 * Checks whether the app has a task with a top activity. It reads the app task list on Android M
 * and later and the running-task list on older versions, and it treats any exception as false
 * after logging it.
 */
package com.torbelor.read.saxolib.helper

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices

fun Context.appProcessRunning(): Boolean {
    try {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val countActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.appTasks.firstOrNull()?.taskInfo?.topActivity
        } else {
            manager.getRunningTasks(1).firstOrNull()?.topActivity
        }
        // countActivities holds the top activity's component, not a count. It is null when there
        // is no task or no top activity.
        return countActivities != null
    } catch (ex: Exception) {
        ex.printStackTrace()
        AppServices.get(LoggingManagerApi::class.java).error(ex)
        return false
    }
}

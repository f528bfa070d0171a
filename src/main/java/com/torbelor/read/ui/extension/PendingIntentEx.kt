/*
 * Builds activity, service and broadcast PendingIntents, passing the caller's flags through
 * getFlags before each call.
 */
package com.torbelor.read.ui.extension

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

fun getPendingIntentActivity(
    context: Context,
    requestCode: Int,
    intent: Intent,
    flags: Int
): PendingIntent =
    PendingIntent.getActivity(context, requestCode, intent, getFlags(flags))

fun getPendingIntentService(
    context: Context,
    requestCode: Int,
    intent: Intent,
    flags: Int
): PendingIntent =
    PendingIntent.getService(context, requestCode, intent, getFlags(flags))

fun <T> Context.getPendingBroadcast(
    requestCode: Int,
    receiverClass: Class<T>,
    flags: Int
): PendingIntent =
    PendingIntent.getBroadcast(
        this,
        requestCode,
        Intent(this, receiverClass),
        getFlags(flags)
    )

/**
 * On Android 12 (S) and later, a PendingIntent must declare mutability, so FLAG_MUTABLE is added
 * to whatever flags the caller gave. Older versions get the flags unchanged.
 */
private fun getFlags(flags: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags or PendingIntent.FLAG_MUTABLE
    else flags

package com.torbelor.read.audio.manager

import android.content.Intent
import android.os.Build
import java.io.Serializable

// Uses the typed extra lookup on API 33+ and falls back to the untyped one below it.
@Suppress("DEPRECATION", "UNCHECKED_CAST")
internal fun <T : Serializable> getSerializable(intent: Intent, key: String, className: Class<T>): T =
    if (Build.VERSION.SDK_INT >= 33) intent.getSerializableExtra(key, className)!!
    else intent.getSerializableExtra(key) as T

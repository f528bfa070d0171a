/*
 * Wraps one process-wide EncryptedSharedPreferences store with typed get and put helpers. init
 * must run first. Until it does, writes do nothing and getters fall back to defaults. On first
 * init, the store is created under the class name plus ".enc" with an AES256_GCM master key.
 * Values from the old plain file named after the class are then copied in.
 */
package com.torbelor.read.core.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

object CorePreferences {
    // Shared preferences name and getter
    private val OLD_PREFERENCE_NAME = CorePreferences::class.java.name
    private val PREFERENCE_NAME = "$OLD_PREFERENCE_NAME.enc"
    private var sharedPreferences: SharedPreferences? = null
    /**
     * The editor is built on first access and reused for every later write. lazy keeps whatever
     * that first access found, so whether init had already run decides its value.
     */
    private val editorLazy: Lazy<SharedPreferences.Editor?> =
        lazy { sharedPreferences?.edit() }

    private val editor: SharedPreferences.Editor?
        get() = editorLazy.value

    fun init(context: Context) {
        // This guard makes repeat calls neither rebuild the store nor rerun the migration.
        if (sharedPreferences == null) {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            sharedPreferences = EncryptedSharedPreferences.create(
                context, PREFERENCE_NAME, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
            // The migration runs only after sharedPreferences is set, because the put helpers it
            // calls write through the editor derived from it.
            checkMigrateData(context)
        }
    }

    fun removeData(key: String?) {
        editor?.remove(key)
        editor?.apply()
    }

    fun putStringData(key: String?, value: String?) {
        editor?.putString(key, value)
        editor?.apply()
    }

    @JvmOverloads
    fun getStringData(key: String?, defValue: String? = null): String? {
        // Without a store this returns null rather than defValue. The other getters fall back with
        // ?: instead.
        return sharedPreferences?.getString(key, defValue)
    }

    fun putIntData(key: String?, value: Int) {
        editor?.putInt(key, value)
        editor?.apply()
    }

    fun getIntData(key: String?, defaultValue: Int): Int {
        return sharedPreferences?.getInt(key, defaultValue) ?: defaultValue
    }

    fun putBoolData(key: String?, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    @JvmOverloads
    fun getBoolValue(key: String?, defaultValue: Boolean = false): Boolean {
        return sharedPreferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun putLongData(key: String?, value: Long) {
        editor?.putLong(key, value)
        editor?.apply()
    }

    @JvmOverloads
    fun getLongValue(key: String?, defaultValue: Long = 0L): Long {
        return sharedPreferences?.getLong(key, defaultValue) ?: defaultValue
    }

    fun putFloatData(key: String?, value: Float) {
        editor?.putFloat(key, value)
        editor?.apply()
    }

    @JvmOverloads
    fun getFloatValue(key: String?, defaultValue: Float = 0f): Float {
        return sharedPreferences?.getFloat(key, defaultValue) ?: defaultValue
    }

    /**
     * Builds a fresh editor on each call instead of using the shared one.
     */
    fun clear(key: String?) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }

    /**
     * Queues every removal on the shared editor and commits them with a single apply.
     */
    fun clearPreferences(vararg keys: String) {
        for (pref in keys) {
            editor?.remove(pref)
        }
        editor?.apply()
    }

    private fun checkMigrateData(context: Context) {
        val oldPrefs = context.getSharedPreferences(OLD_PREFERENCE_NAME, Context.MODE_PRIVATE)
        val map: Map<String, *> = oldPrefs.all
        for (entries in map.entries) {
            val temp: Any? = entries.value
            // Values are matched by runtime type. Types other than String, Float, Int, Boolean or
            // Long, such as string sets, are not copied.
            if (temp !is String) {
                if (temp is Float) putFloatData(entries.key, entries.value as Float)
                else if (temp is Int) putIntData(entries.key, entries.value as Int)
                else if (temp is Boolean) putBoolData(entries.key, entries.value as Boolean)
                else if (temp is Long) putLongData(entries.key, entries.value as Long)
            } else {
                putStringData(entries.key, entries.value as? String)
            }
        }
        // The old file is emptied once copying is done, so a later launch finds nothing left to
        // migrate.
        oldPrefs.edit().clear().apply()
    }
}

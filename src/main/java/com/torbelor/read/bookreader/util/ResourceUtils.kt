package com.torbelor.read.bookreader.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.torbelor.read.bookreader.R

object ResourceUtils {

    /**
     * Get a color resource id by a name reference
     * @param name Name of the color as in colors.xml, e.g. "saxoBlack"
     * @return Int color resource id, or 0 if no such color exists
     */
    private fun getColorByName(name: String): Int {

        return try {
            // R.color fields are static, so the name must match the resource name exactly and
            // getInt takes null.
            val field = R.color::class.java.getField(name)
            field.getInt(null)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    fun getColorByName(ctx: Context, name: String): Int {
        return ContextCompat.getColor(ctx, getColorByName(name))
    }
}

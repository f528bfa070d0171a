/*
 * Checks whether a URI scheme is in the app's deep-link scheme string array, and a null scheme
 * never matches.
 */
package com.torbelor.read.saxoread.helper

import android.content.Context

import com.torbelor.read.saxoread.R

object DeepLinkHelper {
    fun isDeepLinkScheme(context: Context, scheme: String?): Boolean {
        if (scheme == null) return false
        val deepLinkSchemes = context.resources.getStringArray(R.array.deep_link_schemes)
        return deepLinkSchemes.contains(scheme)
    }
}

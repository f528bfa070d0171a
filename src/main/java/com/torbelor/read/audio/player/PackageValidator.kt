package com.torbelor.read.audio.player

import android.content.Context
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Decides which media browser clients get the browsable root: this app, the system, and the
 * packages listed in the given xml (`<caller package="..."/>`).
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val allowedPackages = mutableSetOf<String>().apply {
        val parser = context.resources.getXml(xmlResId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                parser.getAttributeValue(null, "package")?.let { add(it) }
            }
        }
        parser.close()
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID || callingPackage in allowedPackages
}

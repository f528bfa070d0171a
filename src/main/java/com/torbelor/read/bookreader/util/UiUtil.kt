/*
 * Each call hands the text to a system service, either the clipboard or a share chooser.
 */
package com.torbelor.read.bookreader.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

/** Copy and share of the text selected in the reader. */
object UiUtil {
    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip gets no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun share(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/*
 * Turns a File into a content Uri through FileProvider, using the authority packageName plus
 * ".file.provider".
 */
package com.torbelor.read.ui.extension

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

fun File.toUri(context: Context): Uri {
    return FileProvider.getUriForFile(
            context,
            context.packageName + ".file.provider",
            this
    )
}

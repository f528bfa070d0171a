/*
 * Writes a bitmap to the given path as a JPEG at quality 100, using the IO dispatcher. It returns
 * the File, or null after logging any exception.
 */
package com.torbelor.read.ui.extension

import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Bitmap.toJPEGFile(path: String) = withContext(Dispatchers.IO) {
    try {
        val file = File(path)
        // When the file already exists, createNewFile leaves it alone, and the stream opened next
        // overwrites its contents.
        file.createNewFile()

        val outputStream = FileOutputStream(file)
        compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.close()
        file
    } catch (e: Exception) {
        Log.e("BitmapExt", "toJPEGFile", e)
        null
    }
}

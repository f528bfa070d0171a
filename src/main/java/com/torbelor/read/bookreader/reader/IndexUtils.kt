/*
 * Fills a spine's paragraph-to-page table from an underscore-separated message sent back by the
 * page. Any number-parsing failure is recorded on the spine as an error.
 */
package com.torbelor.read.bookreader.reader

import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.saxolib.parser.model.Spine

object IndexUtils {

    /**
     * calculate paragraph positions from message string
     */
    fun calculateSpine(spine: Spine, message: String): Spine {
        try {
            val spilitString: Array<String> = message.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Old positions are cleared first. A message with fewer than three fields leaves the
            // table empty.
            spine.paragraphPageReader.clear()
            if (spilitString.size > 2) {
                // Only the third field is read, as "id:page;id:page". "x_y_p1:0;p2:3" maps p1 to 0
                // and p2 to 3. A trailing ';' is dropped.
                val paragraphs: Array<String> = spilitString[2].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (s in paragraphs) {
                    val temp: Array<String> = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Entries like "p3" or "p3:" split into one part and are skipped.
                    if (temp.size == 2) {
                        spine.paragraphPageReader.addParagraph(temp[0], temp[1].toInt())
                    }
                }
            }
        } catch (e: NumberFormatException) {
            // A non-numeric page stops the loop. Entries already added are kept.
            e.printStackTrace()
            spine.saxoError = SaxoError.Builder()
                .setErrorMessage("Problem while spine calculation.")
                .setErrorDescription(String.format("Spine: %1s", spine.index)).build()
        }
        // The same spine instance is returned after being changed in place.
        return spine
    }
}

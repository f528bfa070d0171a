/*
 * Each row has a name, icon and color, plus a click that receives the reader's view model and a
 * context. The subclasses split plain one-line rows from switch rows.
 */
package com.torbelor.read.bookreader.model

import android.content.Context
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel

/** A row of the reader's action menu (EpubActionFragment). */
sealed class EpubAction(
    val name: String,
    var icon: Int,
    var color: Int,
    private val textRes: Int,
    val onClick: (ReaderViewModel, Context) -> Unit
) {
    var text: String? = null

    /**
     * A text set at run time wins; the string resource is read only while text is null.
     */
    fun getText(context: Context): String = text ?: context.getString(textRes)

    class EpubActionOneLine(
        name: String, icon: Int, color: Int, textRes: Int, val endDrawable: Int? = null,
        onClick: (ReaderViewModel, Context) -> Unit
    ) : EpubAction(name, icon, color, textRes, onClick)

    /**
     * Switch rows pass icon 0 and keep their on or off state in isSelected. Their title has its
     * own resource.
     */
    class EpubActionSwitch(
        name: String, var isSelected: Boolean, color: Int, private val titleRes: Int, textRes: Int,
        onClick: (ReaderViewModel, Context) -> Unit
    ) : EpubAction(name, 0, color, textRes, onClick) {
        fun getTitle(context: Context): String = context.getString(titleRes)
    }
}

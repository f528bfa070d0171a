/*
 * Adds EditText helpers for reading trimmed text and for handling the keyboard Done action.
 */
package com.torbelor.read.ui.extension

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.torbelor.read.ui.utils.CommonUIUtil

val EditText.trimmedText: String
    get() = text.toString().trim()

fun EditText.clearFocusAndKeyboardOnDone(onDone: () -> Unit = {}) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CommonUIUtil.hideKeyboard(context, this)
            clearFocus()
            onDone.invoke()
            // True consumes Done; any other action returns false and keeps its default handling.
            true
        } else {
            false
        }
    }
}

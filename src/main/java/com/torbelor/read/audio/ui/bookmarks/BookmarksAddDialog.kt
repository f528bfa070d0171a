/*
 * The layout is inflated once, when the dialog object is built, and attached in onCreate. Saving
 * passes the trimmed name and the time the dialog was given, then closes the dialog.
 */
package com.torbelor.read.audio.ui.bookmarks

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.torbelor.read.ui.databinding.DialogEditBookmarkBinding
import com.torbelor.read.ui.extension.singleClickListener

/**
 * Names a new bookmark or renames one: shows the bookmark's time and hands the name and the
 * unchanged time to [onSave].
 */
class BookmarksAddDialog(
    context: Context,
    private val title: String,
    private val actionName: String,
    private val name: String?,
    private val timeMillis: Long,
    private val formattedTime: String,
    private val onSave: (String, Long) -> Unit,
) : Dialog(context) {

    /**
     * Inflated at construction, so the views already exist when onCreate fills them.
     */
    private val binding = DialogEditBookmarkBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvBookmarkTitle.text = title
        binding.tvBookmarkTime.text = formattedTime
        // A null name leaves the field empty, which is the new-bookmark case.
        binding.etTitle.setText(name)
        binding.btnCreateBookmark.text = actionName
        binding.btnCreateBookmark.singleClickListener {
            // Trimmed, so a name of only spaces reaches onSave as an empty string. The time is
            // passed back exactly as it was received, since the dialog never edits it.
            onSave(binding.etTitle.text.toString().trim(), timeMillis)
            dismiss()
        }
        binding.btnCancel.singleClickListener { dismiss() }
    }
}

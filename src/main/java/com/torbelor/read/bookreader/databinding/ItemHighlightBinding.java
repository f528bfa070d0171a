/*
 * Binds one highlight entry: the underlined highlighted text, its note and time labels, and edit
 * and delete icons for the note. inflate creates the row and hands it to bind. bind looks up the
 * five children in a fixed order and either returns a binding holding all of them or throws,
 * naming the first one it could not find.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.view.UnderlinedTextView;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ItemHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteNoteIcon;

  @NonNull
  public final ImageView editNoteIcon;

  @NonNull
  public final SaxoTextView txtHighlightNote;

  /**
   * This is a more specific class than the other labels. If the layout declares a different view
   * class under this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UnderlinedTextView txtHighlightText;

  @NonNull
  public final SaxoTextView txtHighlightTime;

  private ItemHighlightBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteNoteIcon,
      @NonNull ImageView editNoteIcon, @NonNull SaxoTextView txtHighlightNote,
      @NonNull UnderlinedTextView txtHighlightText, @NonNull SaxoTextView txtHighlightTime) {
    this.rootView = rootView;
    this.deleteNoteIcon = deleteNoteIcon;
    this.editNoteIcon = editNoteIcon;
    this.txtHighlightNote = txtHighlightNote;
    this.txtHighlightText = txtHighlightText;
    this.txtHighlightTime = txtHighlightTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout parameters. Adding happens
    // below only when requested, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in this order: delete icon, edit icon, note, highlighted text, time. So with
    // both icons missing, the error names delete_note_icon.
    missingId: {
      id = R.id.delete_note_icon;
      ImageView deleteNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteIcon == null) {
        break missingId;
      }

      id = R.id.edit_note_icon;
      ImageView editNoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (editNoteIcon == null) {
        break missingId;
      }

      id = R.id.txt_highlight_note;
      SaxoTextView txtHighlightNote = ViewBindings.findChildViewById(rootView, id);
      if (txtHighlightNote == null) {
        break missingId;
      }

      id = R.id.txt_highlight_text;
      UnderlinedTextView txtHighlightText = ViewBindings.findChildViewById(rootView, id);
      if (txtHighlightText == null) {
        break missingId;
      }

      id = R.id.txt_highlight_time;
      SaxoTextView txtHighlightTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHighlightTime == null) {
        break missingId;
      }

      // Every child was found by now, and the only remaining failure is the root not being a
      // LinearLayout.
      return new ItemHighlightBinding((LinearLayout) rootView, deleteNoteIcon, editNoteIcon,
          txtHighlightNote, txtHighlightText, txtHighlightTime);
    }
    // getResourceName turns the numeric id kept in id into its resource name for the message. It
    // can itself throw if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the note-editing dialog layout, a LinearLayout holding a text field and a save button.
 * Inflate loads the layout and passes the root to bind. Bind finds the note_edit_text and
 * note_save_button children by ID and returns an object exposing them as final fields. If either
 * is absent, bind throws a NullPointerException naming it.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.bookreader.R;

public final class DialogEditNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final MaterialButton noteSaveButton;

  private DialogEditNotesBinding(@NonNull LinearLayout rootView, @NonNull EditText noteEditText,
      @NonNull MaterialButton noteSaveButton) {
    this.rootView = rootView;
    this.noteEditText = noteEditText;
    this.noteSaveButton = noteSaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false for the inflater so that parent only shapes the layout params. The root is
    // added once, below, when attachToParent asks for it.
    View root = inflater.inflate(R.layout.dialog_edit_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNotesBinding bind(@NonNull View rootView) {
    int id;
    // The edit text is checked before the button, so if both are missing the message names
    // note_edit_text. id always holds the ID of the lookup that just failed.
    missingId: {
      id = R.id.note_edit_text;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.note_save_button;
      MaterialButton noteSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (noteSaveButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new DialogEditNotesBinding((LinearLayout) rootView, noteEditText, noteSaveButton);
    }
    // The resource name is fetched only here, on failure, to label the missing view in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

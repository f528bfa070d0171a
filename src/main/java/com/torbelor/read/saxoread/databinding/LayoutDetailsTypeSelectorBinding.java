/*
 * Binds the format selector, a MotionLayout root holding an audio and an epub button, frames and
 * text views for each format's title and placeholder, and a selector view. inflate loads
 * R.layout.layout_details_type_selector and forwards the view to bind. bind looks up thirteen
 * children in a fixed order and builds the binding only if every one is found. The root is exposed
 * twice, through getRoot() and through layoutTypeSelector, both referring to the same
 * MotionLayout.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class LayoutDetailsTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * The fields come in audio and epub pairs: button, frame, title frame, title text, placeholder
   * frame and placeholder text.
   */
  @NonNull
  public final MaterialButton btnAudio;

  @NonNull
  public final MaterialButton btnEpub;

  @NonNull
  public final FrameLayout flAudio;

  @NonNull
  public final FrameLayout flEpub;

  @NonNull
  public final FrameLayout layoutAudioPlaceholder;

  @NonNull
  public final FrameLayout layoutAudioTitle;

  /**
   * The epub side's title frame uses ebook rather than epub, both in this field and in its id
   * layout_ebook_title.
   */
  @NonNull
  public final FrameLayout layoutEbookTitle;

  @NonNull
  public final FrameLayout layoutEpubPlaceholder;

  /**
   * Same object as rootView, kept as its own field next to the children.
   */
  @NonNull
  public final MotionLayout layoutTypeSelector;

  /**
   * Typed only as View, so bind accepts any view type under the selector id.
   */
  @NonNull
  public final View selector;

  @NonNull
  public final TextView tvAudioPlaceholder;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvEpubPlaceholder;

  @NonNull
  public final TextView tvEpubTitle;

  private LayoutDetailsTypeSelectorBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton btnAudio, @NonNull MaterialButton btnEpub,
      @NonNull FrameLayout flAudio, @NonNull FrameLayout flEpub,
      @NonNull FrameLayout layoutAudioPlaceholder, @NonNull FrameLayout layoutAudioTitle,
      @NonNull FrameLayout layoutEbookTitle, @NonNull FrameLayout layoutEpubPlaceholder,
      @NonNull MotionLayout layoutTypeSelector, @NonNull View selector,
      @NonNull TextView tvAudioPlaceholder, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvEpubPlaceholder, @NonNull TextView tvEpubTitle) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnEpub = btnEpub;
    this.flAudio = flAudio;
    this.flEpub = flEpub;
    this.layoutAudioPlaceholder = layoutAudioPlaceholder;
    this.layoutAudioTitle = layoutAudioTitle;
    this.layoutEbookTitle = layoutEbookTitle;
    this.layoutEpubPlaceholder = layoutEpubPlaceholder;
    this.layoutTypeSelector = layoutTypeSelector;
    this.selector = selector;
    this.tvAudioPlaceholder = tvAudioPlaceholder;
    this.tvAudioTitle = tvAudioTitle;
    this.tvEpubPlaceholder = tvEpubPlaceholder;
    this.tvEpubTitle = tvEpubTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false plus a manual addView makes bind receive the MotionLayout itself instead of the
    // parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_details_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsTypeSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The search stops at the first missing id; for example, if tv_audio_placeholder and
    // tv_epub_title are both absent, the nine earlier lookups succeed, the break happens at
    // tv_audio_placeholder and only that id is named.
    missingId: {
      id = R.id.btn_audio;
      MaterialButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_epub;
      MaterialButton btnEpub = ViewBindings.findChildViewById(rootView, id);
      if (btnEpub == null) {
        break missingId;
      }

      id = R.id.fl_audio;
      FrameLayout flAudio = ViewBindings.findChildViewById(rootView, id);
      if (flAudio == null) {
        break missingId;
      }

      id = R.id.fl_epub;
      FrameLayout flEpub = ViewBindings.findChildViewById(rootView, id);
      if (flEpub == null) {
        break missingId;
      }

      id = R.id.layout_audio_placeholder;
      FrameLayout layoutAudioPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_audio_title;
      FrameLayout layoutAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioTitle == null) {
        break missingId;
      }

      id = R.id.layout_ebook_title;
      FrameLayout layoutEbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutEbookTitle == null) {
        break missingId;
      }

      id = R.id.layout_epub_placeholder;
      FrameLayout layoutEpubPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEpubPlaceholder == null) {
        break missingId;
      }

      // This cast sits between the lookups, so it runs only after the first eight children were
      // found; a missing one among them is reported before a wrongly typed root is.
      MotionLayout layoutTypeSelector = (MotionLayout) rootView;

      id = R.id.selector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.tv_audio_placeholder;
      TextView tvAudioPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_epub_placeholder;
      TextView tvEpubPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvEpubPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_epub_title;
      TextView tvEpubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpubTitle == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as layoutTypeSelector.
      return new LayoutDetailsTypeSelectorBinding((MotionLayout) rootView, btnAudio, btnEpub, flAudio,
          flEpub, layoutAudioPlaceholder, layoutAudioTitle, layoutEbookTitle, layoutEpubPlaceholder,
          layoutTypeSelector, selector, tvAudioPlaceholder, tvAudioTitle, tvEpubPlaceholder,
          tvEpubTitle);
    }
    // id holds the first missing child's id here; it is turned into its resource name and thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the book-version layout into a typed holder of its ten child views, either by inflating
 * the layout resource or by wrapping a view tree that was already inflated. Both inflate overloads
 * end in bind, which looks up each child by ID in a fixed order and hands the results to the
 * private constructor, so every public field is non-null once an instance exists. A lookup that
 * finds nothing stops binding with an exception naming the missing ID. The root is a
 * LinearLayoutCompat and is reached through getRoot rather than a public field.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.SamplePlaybackView;

public final class LayoutBookVersionBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the passed view to LinearLayoutCompat, so binding a root of
   * any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutAudioSample;

  @NonNull
  public final LinearLayoutCompat layoutEbookSample;

  @NonNull
  public final LinearLayoutCompat layoutSamples;

  @NonNull
  public final LinearLayoutCompat layoutVersionMetadata;

  @NonNull
  public final AppCompatTextView tvChangeVersion;

  @NonNull
  public final AppCompatTextView tvMadeBy;

  @NonNull
  public final AppCompatTextView tvTryEbook;

  @NonNull
  public final AppCompatTextView tvVersionDetails;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  @NonNull
  public final SamplePlaybackView viewSamplePlayback;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree.
   */
  private LayoutBookVersionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutAudioSample,
      @NonNull LinearLayoutCompat layoutEbookSample, @NonNull LinearLayoutCompat layoutSamples,
      @NonNull LinearLayoutCompat layoutVersionMetadata,
      @NonNull AppCompatTextView tvChangeVersion, @NonNull AppCompatTextView tvMadeBy,
      @NonNull AppCompatTextView tvTryEbook, @NonNull AppCompatTextView tvVersionDetails,
      @NonNull AppCompatTextView tvVersionTitle, @NonNull SamplePlaybackView viewSamplePlayback) {
    this.rootView = rootView;
    this.layoutAudioSample = layoutAudioSample;
    this.layoutEbookSample = layoutEbookSample;
    this.layoutSamples = layoutSamples;
    this.layoutVersionMetadata = layoutVersionMetadata;
    this.tvChangeVersion = tvChangeVersion;
    this.tvMadeBy = tvMadeBy;
    this.tvTryEbook = tvTryEbook;
    this.tvVersionDetails = tvVersionDetails;
    this.tvVersionTitle = tvVersionTitle;
    this.viewSamplePlayback = viewSamplePlayback;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot() in a hierarchy itself.
   */
  @NonNull
  public static LayoutBookVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with the parent supplied, so the root's layout parameters are built
    // for that parent; attachment, when asked for, is a separate addView step before binding.
    View root = inflater.inflate(R.layout.layout_book_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so on a break id still holds the first ID
    // that was not found and the code after the block reports exactly that one; later IDs are
    // never checked.
    missingId: {
      id = R.id.layout_audio_sample;
      LinearLayoutCompat layoutAudioSample = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioSample == null) {
        break missingId;
      }

      id = R.id.layout_ebook_sample;
      LinearLayoutCompat layoutEbookSample = ViewBindings.findChildViewById(rootView, id);
      if (layoutEbookSample == null) {
        break missingId;
      }

      id = R.id.layout_samples;
      LinearLayoutCompat layoutSamples = ViewBindings.findChildViewById(rootView, id);
      if (layoutSamples == null) {
        break missingId;
      }

      id = R.id.layout_version_metadata;
      LinearLayoutCompat layoutVersionMetadata = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersionMetadata == null) {
        break missingId;
      }

      id = R.id.tv_change_version;
      AppCompatTextView tvChangeVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeVersion == null) {
        break missingId;
      }

      id = R.id.tv_made_by;
      AppCompatTextView tvMadeBy = ViewBindings.findChildViewById(rootView, id);
      if (tvMadeBy == null) {
        break missingId;
      }

      id = R.id.tv_try_ebook;
      AppCompatTextView tvTryEbook = ViewBindings.findChildViewById(rootView, id);
      if (tvTryEbook == null) {
        break missingId;
      }

      id = R.id.tv_version_details;
      AppCompatTextView tvVersionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDetails == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.view_sample_playback;
      SamplePlaybackView viewSamplePlayback = ViewBindings.findChildViewById(rootView, id);
      if (viewSamplePlayback == null) {
        break missingId;
      }

      return new LayoutBookVersionBinding((LinearLayoutCompat) rootView, layoutAudioSample,
          layoutEbookSample, layoutSamples, layoutVersionMetadata, tvChangeVersion, tvMadeBy,
          tvTryEbook, tvVersionDetails, tvVersionTitle, viewSamplePlayback);
    }
    // For example, if tv_made_by is absent the block exits after the sixth lookup, and the message
    // ends with the full resource name of tv_made_by as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

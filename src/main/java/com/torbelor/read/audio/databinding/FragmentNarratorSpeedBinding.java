/*
 * Connects the views of the narrator-speed layout to typed fields, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind finds each
 * required child by resource id in a fixed order. It stops at the first one that is absent and
 * reports its resource name; otherwise it hands all views to the private constructor.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.audio.R;

/**
 * A view binding for resource layout file: fragment_narrator_speed.xml
 */
public final class FragmentNarratorSpeedBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view of resource ID: btn_narrator_cancel
   */
  @NonNull
  public final MaterialButton btnNarratorCancel;

  /**
   * A view of resource ID: btn_narrator_save
   */
  @NonNull
  public final MaterialButton btnNarratorSave;

  /**
   * A view of resource ID: controls_narrator
   */
  @NonNull
  public final LinearLayout controlsNarrator;

  /**
   * A view of resource ID: ib_narrator_minus
   */
  @NonNull
  public final AppCompatImageButton ibNarratorMinus;

  /**
   * A view of resource ID: ib_narrator_plus
   */
  @NonNull
  public final AppCompatImageButton ibNarratorPlus;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout rootNarrator;

  /**
   * A view of resource ID: tv_narrator_selected_value
   */
  @NonNull
  public final AppCompatTextView tvNarratorSelectedValue;

  /**
   * A view of resource ID: tv_narrator_sub_title
   */
  @NonNull
  public final AppCompatTextView tvNarratorSubTitle;

  /**
   * A view of resource ID: tv_title
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found; rootView and
   * rootNarrator receive the same object.
   */
  private FragmentNarratorSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNarratorCancel, @NonNull MaterialButton btnNarratorSave,
      @NonNull LinearLayout controlsNarrator, @NonNull AppCompatImageButton ibNarratorMinus,
      @NonNull AppCompatImageButton ibNarratorPlus, @NonNull ConstraintLayout rootNarrator,
      @NonNull AppCompatTextView tvNarratorSelectedValue,
      @NonNull AppCompatTextView tvNarratorSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNarratorCancel = btnNarratorCancel;
    this.btnNarratorSave = btnNarratorSave;
    this.controlsNarrator = controlsNarrator;
    this.ibNarratorMinus = ibNarratorMinus;
    this.ibNarratorPlus = ibNarratorPlus;
    this.rootNarrator = rootNarrator;
    this.tvNarratorSelectedValue = tvNarratorSelectedValue;
    this.tvNarratorSubTitle = tvNarratorSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, which is the view a caller
   * attaches or shows to display the whole layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed.xml
   */
  @NonNull
  public static FragmentNarratorSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed.xml
   */
  @NonNull
  public static FragmentNarratorSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root without the inflater attaching
    // it, so inflate returns the layout root rather than parent and bind gets the view it expects.
    View root = inflater.inflate(R.layout.fragment_narrator_speed, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/fragment_narrator_speed.xml, to this binding.
   */
  @NonNull
  public static FragmentNarratorSpeedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after an early exit it still names the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below it; only a run
    // where every view is found reaches the return inside.
    missingId: {
      id = R.id.btn_narrator_cancel;
      // A null result means no view with this id was found below rootView.
      MaterialButton btnNarratorCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnNarratorCancel == null) {
        break missingId;
      }

      id = R.id.btn_narrator_save;
      MaterialButton btnNarratorSave = ViewBindings.findChildViewById(rootView, id);
      if (btnNarratorSave == null) {
        break missingId;
      }

      id = R.id.controls_narrator;
      LinearLayout controlsNarrator = ViewBindings.findChildViewById(rootView, id);
      if (controlsNarrator == null) {
        break missingId;
      }

      id = R.id.ib_narrator_minus;
      AppCompatImageButton ibNarratorMinus = ViewBindings.findChildViewById(rootView, id);
      if (ibNarratorMinus == null) {
        break missingId;
      }

      id = R.id.ib_narrator_plus;
      AppCompatImageButton ibNarratorPlus = ViewBindings.findChildViewById(rootView, id);
      if (ibNarratorPlus == null) {
        break missingId;
      }

      // The root itself serves as rootNarrator, so there is no lookup and id is left unchanged; a
      // root that is not a ConstraintLayout fails here with a ClassCastException instead of the
      // missing-view message.
      ConstraintLayout rootNarrator = (ConstraintLayout) rootView;

      id = R.id.tv_narrator_selected_value;
      AppCompatTextView tvNarratorSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNarratorSelectedValue == null) {
        break missingId;
      }

      id = R.id.tv_narrator_sub_title;
      AppCompatTextView tvNarratorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNarratorSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentNarratorSpeedBinding((ConstraintLayout) rootView, btnNarratorCancel,
          btnNarratorSave, controlsNarrator, ibNarratorMinus, ibNarratorPlus, rootNarrator,
          tvNarratorSelectedValue, tvNarratorSubTitle, tvTitle);
    }
    // Reached only after a break. getResourceName turns the stored id into package:type/entry
    // form, so if btn_narrator_save were absent the message would end with the package name
    // followed by :id/btn_narrator_save.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

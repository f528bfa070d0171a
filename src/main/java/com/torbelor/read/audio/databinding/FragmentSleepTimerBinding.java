/*
 * Connects the views of the sleep-timer layout to typed fields, including four included preset
 * items that are each wrapped in their own LayoutPresetItemBinding. Both inflate methods create
 * the layout and end in bind, and bind can also be called on a root inflated elsewhere. bind looks
 * up each required view by id in field order and halts at the first one missing, reporting its
 * resource name. Otherwise it passes every view and nested binding to the private constructor.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.audio.R;

/**
 * A view binding for resource layout file: fragment_sleep_timer.xml
 */
public final class FragmentSleepTimerBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view of resource ID: btn_cancel
   */
  @NonNull
  public final MaterialButton btnCancel;

  /**
   * A view of resource ID: btn_save
   */
  @NonNull
  public final MaterialButton btnSave;

  /**
   * A view of resource ID: controls_custom_timer
   */
  @NonNull
  public final LinearLayout controlsCustomTimer;

  /**
   * A view of resource ID: controls_preset_timer
   */
  @NonNull
  public final LinearLayout controlsPresetTimer;

  /**
   * A view of resource ID: layout_preset_1
   */
  @NonNull
  public final LayoutPresetItemBinding layoutPreset1;

  /**
   * A view of resource ID: layout_preset_2
   */
  @NonNull
  public final LayoutPresetItemBinding layoutPreset2;

  /**
   * A view of resource ID: layout_preset_3
   */
  @NonNull
  public final LayoutPresetItemBinding layoutPreset3;

  /**
   * A view of resource ID: layout_preset_4
   */
  @NonNull
  public final LayoutPresetItemBinding layoutPreset4;

  /**
   * A view of resource ID: picker_hours
   */
  @NonNull
  public final NumberPicker pickerHours;

  /**
   * A view of resource ID: picker_minutes
   */
  @NonNull
  public final NumberPicker pickerMinutes;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout rootSleepTimer;

  /**
   * A view of resource ID: tv_narrator_sub_title
   */
  @NonNull
  public final AppCompatTextView tvNarratorSubTitle;

  /**
   * A view of resource ID: tv_sleep_timer_sub_title
   */
  @NonNull
  public final AppCompatTextView tvSleepTimerSubTitle;

  /**
   * A view of resource ID: tv_sleep_timer_title
   */
  @NonNull
  public final AppCompatTextView tvSleepTimerTitle;

  /**
   * Private, so only bind builds instances, after all lookups have succeeded; rootView and
   * rootSleepTimer get the same ConstraintLayout.
   */
  private FragmentSleepTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull LinearLayout controlsCustomTimer, @NonNull LinearLayout controlsPresetTimer,
      @NonNull LayoutPresetItemBinding layoutPreset1,
      @NonNull LayoutPresetItemBinding layoutPreset2,
      @NonNull LayoutPresetItemBinding layoutPreset3,
      @NonNull LayoutPresetItemBinding layoutPreset4, @NonNull NumberPicker pickerHours,
      @NonNull NumberPicker pickerMinutes, @NonNull ConstraintLayout rootSleepTimer,
      @NonNull AppCompatTextView tvNarratorSubTitle,
      @NonNull AppCompatTextView tvSleepTimerSubTitle,
      @NonNull AppCompatTextView tvSleepTimerTitle) {
    // Each field is assigned once from the matching argument and, being final, does not change
    // afterwards.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.controlsCustomTimer = controlsCustomTimer;
    this.controlsPresetTimer = controlsPresetTimer;
    this.layoutPreset1 = layoutPreset1;
    this.layoutPreset2 = layoutPreset2;
    this.layoutPreset3 = layoutPreset3;
    this.layoutPreset4 = layoutPreset4;
    this.pickerHours = pickerHours;
    this.pickerMinutes = pickerMinutes;
    this.rootSleepTimer = rootSleepTimer;
    this.tvNarratorSubTitle = tvNarratorSubTitle;
    this.tvSleepTimerSubTitle = tvSleepTimerSubTitle;
    this.tvSleepTimerTitle = tvSleepTimerTitle;
  }

  /**
   * Returns the root held since bind, which is the view a caller shows or attaches to display the
   * layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_sleep_timer.xml
   */
  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_sleep_timer.xml
   */
  @NonNull
  public static FragmentSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so that the inflater returns the
    // layout root rather than parent and bind is given the view it expects; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_sleep_timer, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/fragment_sleep_timer.xml, to this binding.
   */
  @NonNull
  public static FragmentSleepTimerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path after the block knows which id failed.
    int id;
    // A break from any failed lookup skips to the code after this block; the return inside runs
    // only once every view has been found.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.controls_custom_timer;
      LinearLayout controlsCustomTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlsCustomTimer == null) {
        break missingId;
      }

      id = R.id.controls_preset_timer;
      LinearLayout controlsPresetTimer = ViewBindings.findChildViewById(rootView, id);
      if (controlsPresetTimer == null) {
        break missingId;
      }

      // Each preset include is found as a plain View and then passed to
      // LayoutPresetItemBinding.bind, which builds the nested binding kept in the field.
      id = R.id.layout_preset_1;
      View layoutPreset1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset1 == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what reaches the constructor and the public
      // field.
      LayoutPresetItemBinding binding_layoutPreset1 = LayoutPresetItemBinding.bind(layoutPreset1);

      id = R.id.layout_preset_2;
      View layoutPreset2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset2 == null) {
        break missingId;
      }
      LayoutPresetItemBinding binding_layoutPreset2 = LayoutPresetItemBinding.bind(layoutPreset2);

      id = R.id.layout_preset_3;
      View layoutPreset3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset3 == null) {
        break missingId;
      }
      LayoutPresetItemBinding binding_layoutPreset3 = LayoutPresetItemBinding.bind(layoutPreset3);

      id = R.id.layout_preset_4;
      View layoutPreset4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreset4 == null) {
        break missingId;
      }
      LayoutPresetItemBinding binding_layoutPreset4 = LayoutPresetItemBinding.bind(layoutPreset4);

      id = R.id.picker_hours;
      // The NumberPicker views are bound as they are; no range or value is set on them here.
      NumberPicker pickerHours = ViewBindings.findChildViewById(rootView, id);
      if (pickerHours == null) {
        break missingId;
      }

      id = R.id.picker_minutes;
      NumberPicker pickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinutes == null) {
        break missingId;
      }

      // Uses the root itself, with no lookup and no change to id; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      ConstraintLayout rootSleepTimer = (ConstraintLayout) rootView;

      id = R.id.tv_narrator_sub_title;
      AppCompatTextView tvNarratorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNarratorSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_timer_sub_title;
      AppCompatTextView tvSleepTimerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimerSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sleep_timer_title;
      AppCompatTextView tvSleepTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimerTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the @NonNull constructor parameters;
      // the root is cast a second time for rootView.
      return new FragmentSleepTimerBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          controlsCustomTimer, controlsPresetTimer, binding_layoutPreset1, binding_layoutPreset2,
          binding_layoutPreset3, binding_layoutPreset4, pickerHours, pickerMinutes, rootSleepTimer,
          tvNarratorSubTitle, tvSleepTimerSubTitle, tvSleepTimerTitle);
    }
    // Runs only after a break. If picker_minutes were missing, id would equal R.id.picker_minutes,
    // and getResourceName would give the package name followed by :id/picker_minutes for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception means a binding with an unset field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

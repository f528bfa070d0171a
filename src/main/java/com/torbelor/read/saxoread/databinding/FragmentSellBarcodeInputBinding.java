/*
 * Binds the layout for entering an ISBN by hand: a text field inside an input layout, a submit
 * button, a progress indicator, and a toolbar bound through LayoutSellProfileToolbarBinding.
 * Inflation and direct binding both end in bind. bind checks four children and the toolbar in
 * order and throws on the first one that is absent. The root view plays two roles, since it is
 * both what getRoot returns and the barcodeinput field.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelor.read.saxoread.R;

public final class FragmentSellBarcodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout barcodeinput;

  @NonNull
  public final MaterialButton isbnBtn;

  @NonNull
  public final TextInputLayout isbnInput;

  @NonNull
  public final TextInputEditText isbnInputField;

  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final LayoutSellProfileToolbarBinding toolbar;

  /**
   * Reached only through bind, so each argument is a view that was actually found.
   */
  private FragmentSellBarcodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barcodeinput, @NonNull MaterialButton isbnBtn,
      @NonNull TextInputLayout isbnInput, @NonNull TextInputEditText isbnInputField,
      @NonNull ProgressBar ivLoading, @NonNull LayoutSellProfileToolbarBinding toolbar) {
    this.rootView = rootView;
    this.barcodeinput = barcodeinput;
    this.isbnBtn = isbnBtn;
    this.isbnInput = isbnInput;
    this.isbnInputField = isbnInputField;
    this.ivLoading = ivLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellBarcodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellBarcodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built. Attaching is left to
    // the next step, so the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.fragment_sell_barcode_input, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellBarcodeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // This cast happens before any lookup. A root that is not a ConstraintLayout therefore fails
      // at once with a ClassCastException, not with the missing-view error.
      ConstraintLayout barcodeinput = (ConstraintLayout) rootView;

      id = R.id.isbn_btn;
      MaterialButton isbnBtn = ViewBindings.findChildViewById(rootView, id);
      if (isbnBtn == null) {
        break missingId;
      }

      id = R.id.isbn_input;
      TextInputLayout isbnInput = ViewBindings.findChildViewById(rootView, id);
      if (isbnInput == null) {
        break missingId;
      }

      id = R.id.isbn_input_field;
      TextInputEditText isbnInputField = ViewBindings.findChildViewById(rootView, id);
      if (isbnInputField == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is handed to the nested binding, and that binding's result is what the
      // toolbar field holds.
      LayoutSellProfileToolbarBinding binding_toolbar = LayoutSellProfileToolbarBinding.bind(toolbar);

      // The cast repeats the one made at the top of the block, so it cannot fail at this point.
      return new FragmentSellBarcodeInputBinding((ConstraintLayout) rootView, barcodeinput, isbnBtn,
          isbnInput, isbnInputField, ivLoading, binding_toolbar);
    }
    // The name has the form package:type/entry, for example "com.torbelor.read.saxoread:id/isbn_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

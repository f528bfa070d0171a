/*
 * Wraps the font picker section of the bottom config layout: four font choice text views and a
 * title under a ConstraintLayout root. bind checks the five children one by one in a fixed order
 * and constructs the holder only when all are present. The first absent id ends the lookup and is
 * reported in a NullPointerException. Both inflate overloads inflate without attaching and end in
 * bind.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class BottomConfigFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SaxoTextView configFontAndada;

  @NonNull
  public final SaxoTextView configFontLato;

  @NonNull
  public final SaxoTextView configFontLora;

  @NonNull
  public final SaxoTextView configFontRaleway;

  @NonNull
  public final TextView tvFontTitle;

  private BottomConfigFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull SaxoTextView configFontAndada, @NonNull SaxoTextView configFontLato,
      @NonNull SaxoTextView configFontLora, @NonNull SaxoTextView configFontRaleway,
      @NonNull TextView tvFontTitle) {
    this.rootView = rootView;
    this.configFontAndada = configFontAndada;
    this.configFontLato = configFontLato;
    this.configFontLora = configFontLora;
    this.configFontRaleway = configFontRaleway;
    this.tvFontTitle = tvFontTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added if requested, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.bottom_config_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigFontBinding bind(@NonNull View rootView) {

    int id;
    // A break from this labeled block jumps past the return to the throw, with id naming the view
    // that failed.
    missingId: {
      // The order of checks is fixed: andada, lato, lora, raleway, then the title, and only the
      // first missing one is named.
      id = R.id.config_font_andada;
      SaxoTextView configFontAndada = ViewBindings.findChildViewById(rootView, id);
      if (configFontAndada == null) {
        break missingId;
      }

      id = R.id.config_font_lato;
      SaxoTextView configFontLato = ViewBindings.findChildViewById(rootView, id);
      if (configFontLato == null) {
        break missingId;
      }

      id = R.id.config_font_lora;
      SaxoTextView configFontLora = ViewBindings.findChildViewById(rootView, id);
      if (configFontLora == null) {
        break missingId;
      }

      id = R.id.config_font_raleway;
      SaxoTextView configFontRaleway = ViewBindings.findChildViewById(rootView, id);
      if (configFontRaleway == null) {
        break missingId;
      }

      id = R.id.tv_font_title;
      // The title is typed as a plain TextView, unlike the four font views that are SaxoTextView.
      TextView tvFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; a root that is not a ConstraintLayout fails at
      // this cast.
      return new BottomConfigFontBinding((ConstraintLayout) rootView, configFontAndada,
          configFontLato, configFontLora, configFontRaleway, tvFontTitle);
    }
    // Gives the failed id a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

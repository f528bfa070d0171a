/*
 * Binds the barcode scanning layout. It holds a CameraView inside a card, image views for camera,
 * loading and missing-permission states, top and bottom containers, a scan control shown as a
 * TextView, and a toolbar bound through LayoutSellProfileToolbarBinding. Callers inflate the
 * layout or pass an inflated root to bind. bind resolves ten children in declaration order and
 * throws a NullPointerException naming the first one missing. The result holds fixed references to
 * each of those views for as long as the binding exists.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.scanner.CameraView;

public final class FragmentSellBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnScan;

  /**
   * Typed as the CameraView class from the scanner package. If the layout puts a view of another
   * class under camera_view, assignment fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final MaterialCardView cvCamera;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivNoPermission;

  @NonNull
  public final FrameLayout llBottomAction;

  @NonNull
  public final LinearLayout llBottomMsg;

  @NonNull
  public final FrameLayout llTopContent;

  /**
   * The same toolbar binding type is used by the barcode input layout, so both screens expose the
   * same toolbar fields.
   */
  @NonNull
  public final LayoutSellProfileToolbarBinding toolbar;

  /**
   * Private, so every instance comes from bind after all of its lookups succeeded.
   */
  private FragmentSellBarcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnScan, @NonNull CameraView cameraView, @NonNull MaterialCardView cvCamera,
      @NonNull ImageView ivCamera, @NonNull ImageView ivLoading, @NonNull ImageView ivNoPermission,
      @NonNull FrameLayout llBottomAction, @NonNull LinearLayout llBottomMsg,
      @NonNull FrameLayout llTopContent, @NonNull LayoutSellProfileToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.cameraView = cameraView;
    this.cvCamera = cvCamera;
    this.ivCamera = ivCamera;
    this.ivLoading = ivLoading;
    this.ivNoPermission = ivNoPermission;
    this.llBottomAction = llBottomAction;
    this.llBottomMsg = llBottomMsg;
    this.llTopContent = llTopContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the returned view is the inflated root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.fragment_sell_barcode_scanner, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellBarcodeScannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The checks run in field order. When both iv_loading and toolbar are absent, the message
      // names iv_loading because it is checked first.
      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cv_camera;
      MaterialCardView cvCamera = ViewBindings.findChildViewById(rootView, id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_no_permission;
      ImageView ivNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivNoPermission == null) {
        break missingId;
      }

      id = R.id.ll_bottom_action;
      FrameLayout llBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (llBottomAction == null) {
        break missingId;
      }

      id = R.id.ll_bottom_msg;
      LinearLayout llBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMsg == null) {
        break missingId;
      }

      id = R.id.ll_top_content;
      FrameLayout llTopContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and only wrapped into its binding once the lookup succeeds.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding resolves the toolbar's own children, and its result is stored in place
      // of the raw view.
      LayoutSellProfileToolbarBinding binding_toolbar = LayoutSellProfileToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after every
      // lookup has passed.
      return new FragmentSellBarcodeScannerBinding((ConstraintLayout) rootView, btnScan, cameraView,
          cvCamera, ivCamera, ivLoading, ivNoPermission, llBottomAction, llBottomMsg, llTopContent,
          binding_toolbar);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the camera layout's preview surface and viewfinder overlay inside a
 * FrameLayout root. The inflate methods build the layout and pass it to bind, which finds both
 * children by ID and fails fast if either one is absent.
 */
package com.torbelor.read.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.scanner.R;
import com.torbelor.read.scanner.core.ViewFinderView;

public final class CameraViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewFinderView viewFinder;

  private CameraViewBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
      @NonNull ViewFinderView viewFinder) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout parameters are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root, which bind needs. Passing
    // true here would return the parent instead, so the view is attached by hand. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored before its lookup, so after a break, id names the view that was not found.
    missingId: {
      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.view_finder;
      ViewFinderView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if the given view is
      // not a FrameLayout.
      return new CameraViewBinding((FrameLayout) rootView, previewView, viewFinder);
    }
    // The resource name, rather than the bare integer, makes the exception message point to the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

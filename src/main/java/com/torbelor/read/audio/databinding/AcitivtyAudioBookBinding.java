/*
 * Binds the views of the acitivty_audio_book layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass the result to bind. bind
 * casts the root to CoordinatorLayout, fetches each required child by id in a fixed order and only
 * then calls the private constructor. A missing child stops the chain with a NullPointerException
 * naming that resource, so a binding that is returned has every field non-null.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;
import com.torbelor.read.audio.ui.view.BottomSettingsView;
import com.torbelor.read.audio.ui.view.ContentAudioView;
import com.torbelor.read.audio.ui.view.ControlAudioView;
import com.torbelor.read.audio.ui.view.ProgressAudioView;
import com.torbelor.read.audio.ui.view.widgets.SeekInfoView;

public final class AcitivtyAudioBookBinding implements ViewBinding {
    /**
     * Holds the same instance as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    public final CoordinatorLayout audioContent;
    public final LinearLayout audioContentLayout;
    public final ControlAudioView audioControlContent;
    public final ContentAudioView audioMainContent;
    public final ProgressAudioView audioProgressContent;
    public final ConstraintLayout content;
    public final ConstraintLayout controls;
    public final Guideline guideBottom;
    public final ImageView ivBlurBackground;
    public final ImageView ivGradient;
    public final BottomSettingsView layoutBottomSettings;
    /**
     * Returned by getRoot. Callers hand this to an activity or parent as the content view.
     */
    private final CoordinatorLayout rootView;
    /**
     * Wraps the included banner view in its own binding, so the banner's children are reached
     * through this object rather than directly.
     */
    public final LayoutBookmarkBannerBinding viewBookmarkBanner;
    public final SeekInfoView viewSeekInfo;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded. The arguments
     * are positional, so their order must stay in step with the order of the fields assigned
     * below.
     */
    private AcitivtyAudioBookBinding(CoordinatorLayout coordinatorLayout, CoordinatorLayout coordinatorLayout2, LinearLayout linearLayout, ControlAudioView controlAudioView, ContentAudioView contentAudioView, ProgressAudioView progressAudioView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Guideline guideline, ImageView imageView, ImageView imageView2, BottomSettingsView bottomSettingsView, LayoutBookmarkBannerBinding layoutBookmarkBannerBinding, SeekInfoView seekInfoView) {
        this.rootView = coordinatorLayout;
        this.audioContent = coordinatorLayout2;
        this.audioContentLayout = linearLayout;
        this.audioControlContent = controlAudioView;
        this.audioMainContent = contentAudioView;
        this.audioProgressContent = progressAudioView;
        this.content = constraintLayout;
        this.controls = constraintLayout2;
        this.guideBottom = guideline;
        this.ivBlurBackground = imageView;
        this.ivGradient = imageView2;
        this.layoutBottomSettings = bottomSettingsView;
        this.viewBookmarkBanner = layoutBookmarkBannerBinding;
        this.viewSeekInfo = seekInfoView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach. Without a parent, the root's layout params from
     * the layout file are not applied until a caller adds the view somewhere.
     */
    public static AcitivtyAudioBookBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Passes the parent to inflate but with attachToRoot false, so the parent only supplies layout
     * params. Attaching is then done by addView when z is true. A null viewGroup with z true
     * throws NullPointerException at addView.
     */
    public static AcitivtyAudioBookBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.acitivty_audio_book, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The view must be the root of acitivty_audio_book, because the cast to CoordinatorLayout
     * fails with ClassCastException for any other view type.
     */
    public static AcitivtyAudioBookBinding bind(View view) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        // i always holds the id being looked up and is reassigned before each lookup. When a
        // lookup returns null, the throw at the end therefore reports the first missing view.
        int i = R.id.audio_content_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.audio_control_content;
            ControlAudioView controlAudioView = (ControlAudioView) ViewBindings.findChildViewById(view, i);
            if (controlAudioView != null) {
                i = R.id.audio_main_content;
                ContentAudioView contentAudioView = (ContentAudioView) ViewBindings.findChildViewById(view, i);
                if (contentAudioView != null) {
                    i = R.id.audio_progress_content;
                    ProgressAudioView progressAudioView = (ProgressAudioView) ViewBindings.findChildViewById(view, i);
                    if (progressAudioView != null) {
                        i = R.id.content;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        if (constraintLayout != null) {
                            i = R.id.controls;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout2 != null) {
                                i = R.id.guide_bottom;
                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                if (guideline != null) {
                                    i = R.id.iv_blur_background;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView != null) {
                                        i = R.id.iv_gradient;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView2 != null) {
                                            i = R.id.layout_bottom_settings;
                                            BottomSettingsView bottomSettingsView = (BottomSettingsView) ViewBindings.findChildViewById(view, i);
                                            if (bottomSettingsView != null) {
                                                i = R.id.view_bookmark_banner;
                                                // Fetched as a plain View because it is the root of
                                                // an included layout. The null check comes before
                                                // LayoutBookmarkBannerBinding.bind, so that binding
                                                // never receives null.
                                                View findChildViewById = ViewBindings.findChildViewById(view, i);
                                                if (findChildViewById != null) {
                                                    LayoutBookmarkBannerBinding bind = LayoutBookmarkBannerBinding.bind(findChildViewById);
                                                    i = R.id.view_seek_info;
                                                    SeekInfoView seekInfoView = (SeekInfoView) ViewBindings.findChildViewById(view, i);
                                                    if (seekInfoView != null) {
                                                        // The root appears twice: once as rootView and once
                                                        // as audioContent.
                                                        return new AcitivtyAudioBookBinding(coordinatorLayout, coordinatorLayout, linearLayout, controlAudioView, contentAudioView, progressAudioView, constraintLayout, constraintLayout2, guideline, imageView, imageView2, bottomSettingsView, bind, seekInfoView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if audio_control_content is absent, i still equals that id, and the message
        // ends with its full resource name in package:id/audio_control_content form. Lookups after
        // the missing view are never attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

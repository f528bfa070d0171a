/*
 * Binds the title_content_row_layout layout to typed fields, with tvStart and tvEnd as the two
 * text views. The inflate overloads create the tree from the layout, attach it to a parent only
 * when asked, and pass the root to bind. bind resolves both ids and wraps them with the
 * LinearLayout root. The first id that cannot be found is reported by its resource name.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class TitleContentRowLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built only after a non-null lookup in bind, so holders never carry a missing view.
     */
    public final SaxoTextView tvEnd;

    public final SaxoTextView tvStart;

    private TitleContentRowLayoutBinding(@NonNull LinearLayout rootView, SaxoTextView tvEnd,
            SaxoTextView tvStart) {
        this.rootView = rootView;
        this.tvEnd = tvEnd;
        this.tvStart = tvStart;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleContentRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleContentRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout params at this point, and the addView call below
        // does the attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.title_content_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleContentRowLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // tv_end is checked before tv_start, so a layout missing both reports tv_end.
        missingId: {
            id = R.id.tv_end;
            SaxoTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            id = R.id.tv_start;
            SaxoTextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            return new TitleContentRowLayoutBinding((LinearLayout) rootView, tvEnd, tvStart);
        }
        // This is reached only through a break, so id holds the resource that failed to resolve
        // and getResourceName turns it into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

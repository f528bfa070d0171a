/*
 * Binds the title_content_column_layout layout to typed fields. Either inflate method builds the
 * view tree from the layout resource, adds it to a parent if asked, and passes the root to bind.
 * bind finds the content and header text views by id and stores them with the root in a holder
 * whose fields never change. Callers place the tree with getRoot and write text through the two
 * public fields.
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

public final class TitleContentColumnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind checks this view for null before building the holder, so it is never null here; the
     * same holds for header.
     */
    public final SaxoTextView content;

    public final SaxoTextView header;

    private TitleContentColumnLayoutBinding(@NonNull LinearLayout rootView, SaxoTextView content, SaxoTextView header) {
        this.rootView = rootView;
        this.content = content;
        this.header = header;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleContentColumnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleContentColumnLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it,
        // and attaching happens separately below; attachToParent true therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.title_content_column_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleContentColumnLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup breaks to the throw below with id still set to that view's id. If both
        // views are missing, the message names content, because content is checked first.
        missingId: {
            id = R.id.content;
            SaxoTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.header;
            SaxoTextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // LinearLayout fails here with a ClassCastException.
            return new TitleContentColumnLayoutBinding((LinearLayout) rootView, content, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view_edit_bookshelf layout, a ConstraintLayout root holding a delete image view and a
 * text view for the selected books. The inflate overloads create the tree, attach it to the parent
 * when asked, and pass the root to bind. bind resolves both ids, builds the holder only when both
 * are found, and otherwise throws with the resource name of the first one missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ViewEditBookshelfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null in a built binding, because bind breaks out before construction when this lookup
     * fails.
     */
    public final AppCompatImageView ivDeleteBooks;

    public final AppCompatTextView tvSelectedBooks;

    private ViewEditBookshelfBinding(@NonNull ConstraintLayout rootView,
            AppCompatImageView ivDeleteBooks, AppCompatTextView tvSelectedBooks) {
        this.rootView = rootView;
        this.ivDeleteBooks = ivDeleteBooks;
        this.tvSelectedBooks = tvSelectedBooks;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEditBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEditBookshelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to create layout params, and the addView below does the
        // attaching, so attachToParent true needs a non-null parent or that call fails.
        View root = inflater.inflate(R.layout.view_edit_bookshelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditBookshelfBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // iv_delete_books is checked first, so if both views are missing the error names
        // iv_delete_books.
        missingId: {
            id = R.id.iv_delete_books;
            AppCompatImageView ivDeleteBooks = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteBooks == null) {
                break missingId;
            }

            id = R.id.tv_selected_books;
            AppCompatTextView tvSelectedBooks = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedBooks == null) {
                break missingId;
            }

            return new ViewEditBookshelfBinding((ConstraintLayout) rootView, ivDeleteBooks,
                    tvSelectedBooks);
        }
        // id is set before each lookup and left unchanged on a break, so it always names the view
        // that caused the failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

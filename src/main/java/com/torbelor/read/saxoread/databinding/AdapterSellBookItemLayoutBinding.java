/*
 * Binds the sell-book item layout, whose root is a MaterialCardView, and exposes its twelve child
 * views. These are two action buttons, the cover container and image, a book-type icon, a content
 * LinearLayout, and six text views for the title, prices, payment, post-office and
 * returned-address details. The inflate overloads inflate the layout and pass the root to bind.
 * bind resolves each child by id in a fixed order and builds the holder only when all twelve are
 * present.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;

public final class AdapterSellBookItemLayoutBinding implements ViewBinding {
  /**
   * The root is typed as MaterialCardView, so getRoot gives callers card-specific methods without
   * a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnFirstAction;

  @NonNull
  public final MaterialButton btnSecondAction;

  @NonNull
  public final ConstraintLayout cvBookCover;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final AppCompatImageView ivBookType;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvBookFullPrice;

  @NonNull
  public final TextView tvBookPaymentInfo;

  @NonNull
  public final TextView tvBookPostOfficeInfo;

  @NonNull
  public final TextView tvBookReturnedAddress;

  @NonNull
  public final TextView tvBookSellerPrice;

  @NonNull
  public final TextView tvBookTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private AdapterSellBookItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnFirstAction, @NonNull MaterialButton btnSecondAction,
      @NonNull ConstraintLayout cvBookCover, @NonNull ShapeableImageView ivBookCover,
      @NonNull AppCompatImageView ivBookType, @NonNull LinearLayout llContent,
      @NonNull TextView tvBookFullPrice, @NonNull TextView tvBookPaymentInfo,
      @NonNull TextView tvBookPostOfficeInfo, @NonNull TextView tvBookReturnedAddress,
      @NonNull TextView tvBookSellerPrice, @NonNull TextView tvBookTitle) {
    this.rootView = rootView;
    this.btnFirstAction = btnFirstAction;
    this.btnSecondAction = btnSecondAction;
    this.cvBookCover = cvBookCover;
    this.ivBookCover = ivBookCover;
    this.ivBookType = ivBookType;
    this.llContent = llContent;
    this.tvBookFullPrice = tvBookFullPrice;
    this.tvBookPaymentInfo = tvBookPaymentInfo;
    this.tvBookPostOfficeInfo = tvBookPostOfficeInfo;
    this.tvBookReturnedAddress = tvBookReturnedAddress;
    this.tvBookSellerPrice = tvBookSellerPrice;
    this.tvBookTitle = tvBookTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSellBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSellBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToParent false lets the parent supply layout params.
    // Attaching is done manually below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_sell_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSellBookItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order listed, and id always holds the one being checked. If, say,
      // tv_book_seller_price is missing, the ten lookups before it succeed, tv_book_title is never
      // searched, and the message names tv_book_seller_price.
      id = R.id.btn_first_action;
      MaterialButton btnFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstAction == null) {
        break missingId;
      }

      id = R.id.btn_second_action;
      MaterialButton btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.cv_book_cover;
      ConstraintLayout cvBookCover = ViewBindings.findChildViewById(rootView, id);
      if (cvBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_type;
      AppCompatImageView ivBookType = ViewBindings.findChildViewById(rootView, id);
      if (ivBookType == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_book_full_price;
      TextView tvBookFullPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBookFullPrice == null) {
        break missingId;
      }

      id = R.id.tv_book_payment_info;
      TextView tvBookPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookPaymentInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_post_office_info;
      TextView tvBookPostOfficeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookPostOfficeInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_returned_address;
      TextView tvBookReturnedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBookReturnedAddress == null) {
        break missingId;
      }

      id = R.id.tv_book_seller_price;
      TextView tvBookSellerPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBookSellerPrice == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      // All twelve children are non-null here. The root cast comes last, so a root that is not a
      // MaterialCardView fails with ClassCastException only after every child is found.
      return new AdapterSellBookItemLayoutBinding((MaterialCardView) rootView, btnFirstAction,
          btnSecondAction, cvBookCover, ivBookCover, ivBookType, llContent, tvBookFullPrice,
          tvBookPaymentInfo, tvBookPostOfficeInfo, tvBookReturnedAddress, tvBookSellerPrice,
          tvBookTitle);
    }
    // getResourceName expands the stored integer id into a package:type/entry string for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

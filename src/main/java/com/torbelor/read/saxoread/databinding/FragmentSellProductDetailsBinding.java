/*
 * Gives typed access to the views of the fragment_sell_product_details layout, so callers read
 * fields instead of looking up IDs themselves. You create an instance either by calling inflate,
 * which inflates the layout and then calls bind, or by calling bind on a tree that is already
 * inflated. bind looks up every required ID in a fixed order and wraps each included sub-layout in
 * its own binding type. It builds the object only after every lookup has succeeded. All fields are
 * final and set once, so an instance always points at the tree it was bound to, and a missing view
 * makes bind throw rather than leave a field null.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.SaxoTextView;

/**
 * The fields typed as some ...Binding class hold nested binding objects, not Views, so the views
 * inside an included sub-layout are reached through those objects.
 */
public final class FragmentSellProductDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the incoming root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpandCondition;

  @NonNull
  public final AppCompatImageView ivExpandShipment;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Binding for the included header, created by passing the included root view to
   * SellDetailsHeaderBinding.bind.
   */
  @NonNull
  public final SellDetailsHeaderBinding llHeader;

  @NonNull
  public final LinearLayout loadingOverlay;

  @NonNull
  public final ScrollView p2pSvDetails;

  @NonNull
  public final View priceDividerTop;

  @NonNull
  public final MaterialButton productAnnul;

  /**
   * productCategory, productCondition, productEdition, productFormat, productIsbn and
   * productShipment share this one sub-layout type, but each is a separate instance bound to its
   * own included view.
   */
  @NonNull
  public final TitleContentColumnLayoutBinding productCategory;

  @NonNull
  public final TitleContentColumnLayoutBinding productCondition;

  @NonNull
  public final TitleContentColumnLayoutBinding productEdition;

  @NonNull
  public final TitleContentColumnLayoutBinding productFormat;

  @NonNull
  public final TitleContentColumnLayoutBinding productIsbn;

  @NonNull
  public final TextInputEditText productPrice;

  /**
   * Like productPriceLogistic, productPriceTotal and productPriceVat, this is a
   * TitleContentRowLayoutBinding. The four are distinct instances of one type, each tied to a
   * different ID.
   */
  @NonNull
  public final TitleContentRowLayoutBinding productPriceAdministration;

  @NonNull
  public final TextView productPriceCurencyPrefix;

  @NonNull
  public final TextView productPriceHelperText;

  @NonNull
  public final TextInputLayout productPriceLayout;

  @NonNull
  public final TitleContentRowLayoutBinding productPriceLogistic;

  @NonNull
  public final SaxoTextView productPriceRecommended;

  @NonNull
  public final TitleContentRowLayoutBinding productPriceTotal;

  @NonNull
  public final TitleContentRowLayoutBinding productPriceVat;

  @NonNull
  public final MaterialButton productSell;

  @NonNull
  public final TitleContentColumnLayoutBinding productShipment;

  @NonNull
  public final SaxoTextView productStatus;

  @NonNull
  public final TextView productTerms;

  @NonNull
  public final CheckBox productTermsCheckbox;

  @NonNull
  public final SaxoTextView productTotalPrice;

  @NonNull
  public final MaterialButton productUpdate;

  /**
   * Same binding type as the toolbar field in FragmentSellProfileBinding, but bound separately to
   * this layout's own toolbar view.
   */
  @NonNull
  public final LayoutSellProfileToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Many parameters share a type, so the argument order in bind's final call must match this list:
   * a swap would still compile but would put views into the wrong fields.
   */
  private FragmentSellProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivExpandCondition, @NonNull AppCompatImageView ivExpandShipment,
      @NonNull ImageView ivLoading, @NonNull SellDetailsHeaderBinding llHeader,
      @NonNull LinearLayout loadingOverlay, @NonNull ScrollView p2pSvDetails,
      @NonNull View priceDividerTop, @NonNull MaterialButton productAnnul,
      @NonNull TitleContentColumnLayoutBinding productCategory,
      @NonNull TitleContentColumnLayoutBinding productCondition,
      @NonNull TitleContentColumnLayoutBinding productEdition,
      @NonNull TitleContentColumnLayoutBinding productFormat,
      @NonNull TitleContentColumnLayoutBinding productIsbn, @NonNull TextInputEditText productPrice,
      @NonNull TitleContentRowLayoutBinding productPriceAdministration,
      @NonNull TextView productPriceCurencyPrefix, @NonNull TextView productPriceHelperText,
      @NonNull TextInputLayout productPriceLayout,
      @NonNull TitleContentRowLayoutBinding productPriceLogistic,
      @NonNull SaxoTextView productPriceRecommended,
      @NonNull TitleContentRowLayoutBinding productPriceTotal,
      @NonNull TitleContentRowLayoutBinding productPriceVat, @NonNull MaterialButton productSell,
      @NonNull TitleContentColumnLayoutBinding productShipment,
      @NonNull SaxoTextView productStatus, @NonNull TextView productTerms,
      @NonNull CheckBox productTermsCheckbox, @NonNull SaxoTextView productTotalPrice,
      @NonNull MaterialButton productUpdate, @NonNull LayoutSellProfileToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ivExpandCondition = ivExpandCondition;
    this.ivExpandShipment = ivExpandShipment;
    this.ivLoading = ivLoading;
    this.llHeader = llHeader;
    this.loadingOverlay = loadingOverlay;
    this.p2pSvDetails = p2pSvDetails;
    this.priceDividerTop = priceDividerTop;
    this.productAnnul = productAnnul;
    this.productCategory = productCategory;
    this.productCondition = productCondition;
    this.productEdition = productEdition;
    this.productFormat = productFormat;
    this.productIsbn = productIsbn;
    this.productPrice = productPrice;
    this.productPriceAdministration = productPriceAdministration;
    this.productPriceCurencyPrefix = productPriceCurencyPrefix;
    this.productPriceHelperText = productPriceHelperText;
    this.productPriceLayout = productPriceLayout;
    this.productPriceLogistic = productPriceLogistic;
    this.productPriceRecommended = productPriceRecommended;
    this.productPriceTotal = productPriceTotal;
    this.productPriceVat = productPriceVat;
    this.productSell = productSell;
    this.productShipment = productShipment;
    this.productStatus = productStatus;
    this.productTerms = productTerms;
    this.productTermsCheckbox = productTermsCheckbox;
    this.productTotalPrice = productTotalPrice;
    this.productUpdate = productUpdate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view that was passed to bind, so the root and every field belong to one
    // tree.
    return rootView;
  }

  @NonNull
  public static FragmentSellProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the XML root's layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false. That way the XML root gets layout parameters suited
    // to parent, yet inflate still returns the layout's own root instead of parent, which is what
    // bind needs. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_sell_product_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, but the lookups search only under root, so the result
    // does not depend on attachment.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required ID. It returns a new binding when all are
   * present, and otherwise throws NullPointerException naming the first ID that was not found.
   */
  @NonNull
  public static FragmentSellProductDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block holds the only success path. The return at its end is reached only when no
    // check broke out, and any break falls through to the throw below with id still holding the ID
    // that failed.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was missing.
      // Setting it after the lookup would make the error report the previous ID.
      id = R.id.iv_expand_condition;
      AppCompatImageView ivExpandCondition = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandCondition == null) {
        break missingId;
      }

      id = R.id.iv_expand_shipment;
      AppCompatImageView ivExpandShipment = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandShipment == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_header;
      // Included layouts are looked up as plain Views and then handed to their own binding type's
      // bind, so this check only confirms that the include's root exists.
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      // If this nested bind throws, none of the lookups below it run.
      SellDetailsHeaderBinding binding_llHeader = SellDetailsHeaderBinding.bind(llHeader);

      id = R.id.loading_overlay;
      LinearLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.p2p_sv_details;
      ScrollView p2pSvDetails = ViewBindings.findChildViewById(rootView, id);
      if (p2pSvDetails == null) {
        break missingId;
      }

      id = R.id.price_divider_top;
      View priceDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (priceDividerTop == null) {
        break missingId;
      }

      id = R.id.product_annul;
      MaterialButton productAnnul = ViewBindings.findChildViewById(rootView, id);
      if (productAnnul == null) {
        break missingId;
      }

      id = R.id.product_category;
      View productCategory = ViewBindings.findChildViewById(rootView, id);
      if (productCategory == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productCategory = TitleContentColumnLayoutBinding.bind(productCategory);

      id = R.id.product_condition;
      View productCondition = ViewBindings.findChildViewById(rootView, id);
      if (productCondition == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productCondition = TitleContentColumnLayoutBinding.bind(productCondition);

      id = R.id.product_edition;
      View productEdition = ViewBindings.findChildViewById(rootView, id);
      if (productEdition == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productEdition = TitleContentColumnLayoutBinding.bind(productEdition);

      id = R.id.product_format;
      View productFormat = ViewBindings.findChildViewById(rootView, id);
      if (productFormat == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productFormat = TitleContentColumnLayoutBinding.bind(productFormat);

      id = R.id.product_isbn;
      View productIsbn = ViewBindings.findChildViewById(rootView, id);
      if (productIsbn == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productIsbn = TitleContentColumnLayoutBinding.bind(productIsbn);

      id = R.id.product_price;
      // Text field and its TextInputLayout are separate lookups: productPrice here and
      // productPriceLayout further down, each needing its own ID.
      TextInputEditText productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_price_administration;
      View productPriceAdministration = ViewBindings.findChildViewById(rootView, id);
      if (productPriceAdministration == null) {
        break missingId;
      }
      TitleContentRowLayoutBinding binding_productPriceAdministration = TitleContentRowLayoutBinding.bind(productPriceAdministration);

      id = R.id.product_price_curency_prefix;
      TextView productPriceCurencyPrefix = ViewBindings.findChildViewById(rootView, id);
      if (productPriceCurencyPrefix == null) {
        break missingId;
      }

      id = R.id.product_price_helper_text;
      TextView productPriceHelperText = ViewBindings.findChildViewById(rootView, id);
      if (productPriceHelperText == null) {
        break missingId;
      }

      id = R.id.product_price_layout;
      TextInputLayout productPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLayout == null) {
        break missingId;
      }

      id = R.id.product_price_logistic;
      View productPriceLogistic = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLogistic == null) {
        break missingId;
      }
      TitleContentRowLayoutBinding binding_productPriceLogistic = TitleContentRowLayoutBinding.bind(productPriceLogistic);

      id = R.id.product_price_recommended;
      SaxoTextView productPriceRecommended = ViewBindings.findChildViewById(rootView, id);
      if (productPriceRecommended == null) {
        break missingId;
      }

      id = R.id.product_price_total;
      View productPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (productPriceTotal == null) {
        break missingId;
      }
      TitleContentRowLayoutBinding binding_productPriceTotal = TitleContentRowLayoutBinding.bind(productPriceTotal);

      id = R.id.product_price_vat;
      View productPriceVat = ViewBindings.findChildViewById(rootView, id);
      if (productPriceVat == null) {
        break missingId;
      }
      TitleContentRowLayoutBinding binding_productPriceVat = TitleContentRowLayoutBinding.bind(productPriceVat);

      id = R.id.product_sell;
      MaterialButton productSell = ViewBindings.findChildViewById(rootView, id);
      if (productSell == null) {
        break missingId;
      }

      id = R.id.product_shipment;
      View productShipment = ViewBindings.findChildViewById(rootView, id);
      if (productShipment == null) {
        break missingId;
      }
      TitleContentColumnLayoutBinding binding_productShipment = TitleContentColumnLayoutBinding.bind(productShipment);

      id = R.id.product_status;
      SaxoTextView productStatus = ViewBindings.findChildViewById(rootView, id);
      if (productStatus == null) {
        break missingId;
      }

      id = R.id.product_terms;
      TextView productTerms = ViewBindings.findChildViewById(rootView, id);
      if (productTerms == null) {
        break missingId;
      }

      id = R.id.product_terms_checkbox;
      CheckBox productTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (productTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.product_total_price;
      SaxoTextView productTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (productTotalPrice == null) {
        break missingId;
      }

      id = R.id.product_update;
      MaterialButton productUpdate = ViewBindings.findChildViewById(rootView, id);
      if (productUpdate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSellProfileToolbarBinding binding_toolbar = LayoutSellProfileToolbarBinding.bind(toolbar);

      // The cast assumes the layout root is a ConstraintLayout. Any other root type would throw
      // ClassCastException here, even after every lookup passed.
      return new FragmentSellProductDetailsBinding((ConstraintLayout) rootView, ivExpandCondition,
          ivExpandShipment, ivLoading, binding_llHeader, loadingOverlay, p2pSvDetails,
          priceDividerTop, productAnnul, binding_productCategory, binding_productCondition,
          binding_productEdition, binding_productFormat, binding_productIsbn, productPrice,
          binding_productPriceAdministration, productPriceCurencyPrefix, productPriceHelperText,
          productPriceLayout, binding_productPriceLogistic, productPriceRecommended,
          binding_productPriceTotal, binding_productPriceVat, productSell, binding_productShipment,
          productStatus, productTerms, productTermsCheckbox, productTotalPrice, productUpdate,
          binding_toolbar);
    }
    // Example: if iv_expand_condition and toolbar are both absent, the first check breaks out, so
    // id is still R.id.iv_expand_condition and the message names only that view. getResourceName
    // turns the int into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

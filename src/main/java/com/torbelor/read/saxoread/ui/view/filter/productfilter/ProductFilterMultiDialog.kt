/*
 * Picks the product-filter UI by form factor: on a tablet, as reported by isTablet, it shows the
 * tablet dialog fragment, otherwise the bottom sheet, each as a new instance on the given child
 * fragment manager.
 */
package com.torbelor.read.saxoread.ui.view.filter.productfilter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.ProductFilterBottomSheetDialog
import com.torbelor.read.saxoread.ui.view.filter.productfilter.tabletdialog.ProductFilterTabletDialogFragment
import com.torbelor.read.ui.extension.isTablet

class ProductFilterMultiDialog {

    fun show(context: Context, childFragmentManager: FragmentManager) {
        if (context.isTablet()) {
            // Tagged with an inline string, unlike the bottom sheet, which uses its TAG constant.
            ProductFilterTabletDialogFragment.newInstance().show(childFragmentManager, "PRODUCT_FILTER_DIALOG_FRAGMENT")
        } else {
            ProductFilterBottomSheetDialog.newInstance().show(childFragmentManager, ProductFilterBottomSheetDialog.TAG)
        }
    }

}

/*
 * Shows a list of categories as Material chips in a chip group inside a layout that is inflated
 * into this ConstraintLayout. Each call to set clears the group and builds one chip per category,
 * in list order. Chip colors come from day/night color resources, and the text size is a pixel
 * value read once when the view is built. A null list leaves whatever is already shown unchanged.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayuotDetailsCategoriesBinding
import com.torbelor.read.ui.extension.setTextWithoutBackground

class CategoriesView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflating with attachToRoot true adds the layout as a child right away, so the chip group
     * exists once any constructor finishes.
     */
    private var binding: LayuotDetailsCategoriesBinding? = LayuotDetailsCategoriesBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * getDimension already returns pixels, which is why the chips set their size with
     * COMPLEX_UNIT_PX: this keeps the value from being scaled a second time.
     */
    private var chipTextSizePX = resources.getDimension(R.dimen.text_size_XXS)

    fun set(data: List<Category>?) {
        if (data != null) {
            binding?.apply {
                tvTitle.setTextWithoutBackground(R.string.general_categories)
                // Clearing first makes repeated calls replace the chips rather than append to
                // them. An empty list leaves only the title, and duplicate categories give
                // duplicate chips.
                cgList.removeAllViews()

                data.forEach { category ->
                    Chip(context).apply {
                        setChipBackgroundColor(getBackgroundColor())
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, chipTextSizePX)
                        setTextColor(getTextColor())
                        textAlignment = View.TEXT_ALIGNMENT_CENTER
                        text = category.title
                    }.let {
                        cgList.addView(it)
                    }
                }
            }
        }
    }

    /**
     * valueOf builds a single-color list that applies to every state, so the chip background stays
     * the same when pressed or checked.
     */
    private fun getBackgroundColor(): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(context, R.color.day_night_chip_background))
    }

    private fun getTextColor(): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(context, R.color.day_night_text_color))
    }
}

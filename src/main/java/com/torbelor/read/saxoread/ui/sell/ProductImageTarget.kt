/*
 * Glide target that draws a loaded bitmap into the fragment's header cover image, center-cropped
 * to fill the view.
 */
package com.torbelor.read.saxoread.ui.sell

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ProductImageTarget(private val fragment: SellProductDetailsFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        bitmap: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // binding is read when Glide delivers the bitmap, so the fragment's view must still exist
        // at that moment.
        fragment.binding.llHeader.productImageCover.apply {
            setImageBitmap(bitmap)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}

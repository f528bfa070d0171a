/*
 * Implements ImageLoaderApi with Glide by building one request per call and sending it to an
 * ImageView or to a custom bitmap target. The request can carry a placeholder, a day-based cache
 * signature and effects. The day signature keeps a cached copy valid only until the next epoch-day
 * boundary; after that the same URL misses the cache and is fetched again. Effects go through
 * attachEffect, which chains them onto the builder in order. Bitmap-target calls hand results to
 * callbacks or to fitImage, which resizes landscape images to the view's width before cross-fading
 * them in. BitmapSizeTransformation rescales non-square images to a fixed size and keys the cache
 * on that size.
 */
package com.torbelor.read.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.RequestOptions.centerCropTransform
import com.bumptech.glide.request.RequestOptions.centerInsideTransform
import com.bumptech.glide.request.RequestOptions.fitCenterTransform
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.services.api.ImageLoaderApi.Effect
import com.torbelor.read.ui.extension.animateCrossFade
import com.torbelor.read.ui.utils.fixedCrossFadeGlide.CrossFadeFactory
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import jp.wasabeef.glide.transformations.BlurTransformation

private const val FADE_IN_DURATION = 300L

/**
 * Contains implementations for ImageLoaderApi class based on Glide library
 */
class GlideImageLoader : ImageLoaderApi {

    companion object {
        /**
         * Width and height in pixels that loadImageForLocalUse asks Glide for.
         */
        const val SHARE_IMAGE_SIZE_PX = 250
        /**
         * Milliseconds in one day (86,400,000); dividing the current time by it gives the
         * epoch-day number used as the cache signature.
         */
        const val ONE_DAY = 1000 * 60 * 60 * 24L
    }

    override fun loadWithCacheForDay(
        imageView: ImageView,
        uri: String,
        vararg effects: Effect
    ) {
        // The signature is the epoch-day number as a string: a clock of 172,800,000 ms gives "2"
        // and 259,200,000 ms gives "3". A new signature means a new cache key, so the previous
        // day's cached image is not reused.
        val request = Glide
            .with(imageView.context)
            .load(uri)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )

        // Effects are added after the signature, in the order passed; with no effects the request
        // is sent as built.
        attachEffect(request, effects = effects)
            .into(imageView)
    }

    override fun loadWithCacheForDay(
        imageView: ImageView,
        uri: String,
        placeholder: Int,
        vararg effects: Effect
    ) {
        // The placeholder shows in the view while the request runs; otherwise this matches the
        // overload above.
        val request = Glide
            .with(imageView.context)
            .load(uri)
            .placeholder(placeholder)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )

        attachEffect(request, effects = effects)
            .into(imageView)
    }

    override fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        onRequestFinished: (Boolean) -> Unit,
        vararg effects: Effect
    ) {

        val request = Glide
            .with(imageView.context)
            .load(remoteUrl)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )
        // The listener reports the outcome to onRequestFinished. Both callbacks return false, so
        // Glide still delivers the image or the error to the view itself.
        attachEffect(request, effects = effects)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onRequestFinished.invoke(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    onRequestFinished.invoke(true)
                    return false
                }

            })
            .into(imageView)
    }

    override fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        onRequestFinished: (Boolean) -> Unit,
        vararg effects: Effect
    ) {
        // Always cross-fades through CrossFadeFactory instead of going through attachEffect, then
        // reports success or failure like the overload above.
        Glide
            .with(imageView.context)
            .load(remoteUrl)
            .placeholder(placeholder)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )
            .transition(DrawableTransitionOptions.with(CrossFadeFactory()))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    onRequestFinished.invoke(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    onRequestFinished.invoke(true)
                    return false
                }

            })
            .into(imageView)
    }

    /**
     * Loads as a bitmap into a custom target, so Glide does not set the view; fitImage sizes and
     * shows the bitmap instead.
     */
    override fun loadFitWidthWithCache(imageView: ImageView, remoteUrl: String) {
        Glide
            .with(imageView.context)
            .asBitmap()
            .load(remoteUrl)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    fitImage(imageView, resource)
                }

                // Nothing to release: the view keeps the bitmap that fitImage gave it.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    override fun loadResizeWithCache(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        width: Int,
        height: Int
    ) {
        // The transformation's width and height go into the disk cache key next to the day
        // signature, so each size pair is cached separately.
        Glide
            .with(imageView.context)
            .load(remoteUrl)
            .transform(BitmapSizeTransformation(width, height))
            .placeholder(placeholder)
            .apply(
                RequestOptions()
                    .signature(ObjectKey((System.currentTimeMillis() / ONE_DAY).toString()))
            )
            .into(imageView)
    }


    /**
     * Plain load with no cache signature, so Glide's default caching decides when the image is
     * fetched again.
     */
    override fun loadImage(imageView: ImageView, uri: String, vararg effects: Effect) {
        val request = Glide
            .with(imageView.context)
            .load(uri)

        attachEffect(request, effects = effects)
            .into(imageView)
    }

    override fun loadImage(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        vararg effects: Effect
    ) {
        val request = Glide
            .with(imageView.context)
            .load(remoteUrl)
            .placeholder(placeholder)

        attachEffect(request, effects = effects)
            .into(imageView)
    }

    override fun loadImage(
        imageView: ImageView,
        @DrawableRes drawable: Int,
        vararg effects: Effect
    ) {
        // Loads a drawable resource id instead of a URI, through the same effect chain.
        val request = Glide
            .with(imageView.context)
            .load(drawable)

        attachEffect(request, effects = effects)
            .into(imageView)
    }

    override fun loadImageForLocalUse(
        context: Context,
        url: String,
        onRequestFinished: (bitmap: Bitmap?, success: Boolean) -> Unit
    ) {
        // Skips both the memory cache and the disk cache, so each call fetches the URL anew and
        // keeps nothing cached; the target asks Glide for a 250 by 250 px bitmap.
        Glide
            .with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>(SHARE_IMAGE_SIZE_PX, SHARE_IMAGE_SIZE_PX) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onRequestFinished.invoke(resource, true)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onRequestFinished.invoke(null, false)
                }

                // Clearing also reports (null, false), so after a success the callback can be
                // called a second time once Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {
                    onRequestFinished.invoke(null, false)
                }
            })

    }


    override fun loadImageAsBitmap(
        context: Context,
        remoteUrl: String,
        onRequestFinished: (Bitmap) -> Unit,
        onLoadCleared: (Bitmap?) -> Unit,
        onLoadFailed: () -> Unit
    ) {
        Glide
            .with(context)
            .asBitmap()
            .load(remoteUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onRequestFinished(resource)
                }

                // Always passes null, since the target holds no bitmap to hand back.
                override fun onLoadCleared(placeholder: Drawable?) {
                    onLoadCleared.invoke(null)
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed.invoke()
                }
            })
    }


    /**
     * Shows a loaded bitmap in the view, resizing landscape bitmaps to the view's measured width.
     */
    private fun fitImage(imageView: ImageView, sourceBitmap: Bitmap) {

        var bitmap = sourceBitmap
        val width = bitmap.width
        val height = bitmap.height

        if (width <= 3000 && height <= 3000) {
            bitmap = bitmap
        } else {
            // If either side is above 3000 px, a copy is made at one tenth of each side; for
            // example, 4000 x 2000 becomes 400 x 200.
            bitmap = Bitmap.createScaledBitmap(bitmap, width / 10, height / 10, false)
        }
        // Landscape only: the new height keeps the aspect ratio, so 2000 x 1000 in a 600 px wide
        // view gives 600 x 300. Portrait and square images skip this step.
        if (width > height) {
            val imageListWidth = imageView.measuredWidth

            val newWidth = imageListWidth
            val newHeight = imageListWidth * height / width

            // A view not yet measured has width 0, which gives 0 x 0, so scaling is skipped rather
            // than passing a zero size, which Bitmap.createScaledBitmap rejects.
            if (newWidth > 0 && newHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false)
            }
        }

        // Exceptions from the cross-fade are printed and not rethrown.
        try {
            imageView.animateCrossFade(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Folds the effects over the builder: each step applies one effect to the result of the
     * previous step, so later effects stack on earlier ones. An empty list returns the builder
     * unchanged.
     */
    private fun attachEffect(requestBuilder: RequestBuilder<Drawable>, vararg effects: Effect) =
        effects.let {
            var res = requestBuilder
            it.forEach {
                res = when (it) {
                    // FADE_IN uses Glide's default cross-fade transition; every other effect adds
                    // a bitmap transformation.
                    Effect.FADE_IN -> res.transition(withCrossFade())
                    Effect.BLUR -> res.apply(bitmapTransform(BlurTransformation(10)))
                    Effect.CENTER_INSIDE -> res.apply(centerInsideTransform())
                    Effect.FIT_CENTER -> res.apply(fitCenterTransform())
                    Effect.CENTER_CROP -> res.apply(centerCropTransform())

                }
            }
            res
        }

    /**
     * Scales non-square bitmaps to exactly the requested width and height without keeping their
     * aspect ratio; square bitmaps pass through unchanged whatever size is requested.
     */
    class BitmapSizeTransformation(
        private val desiredItemWidth: Int,
        private val desiredItemHeight: Int
    ) : BitmapTransformation() {
        /**
         * Writes the ID bytes, then both sizes as two 4-byte ints, so transformations with
         * different sizes get different disk cache keys.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            messageDigest.update(
                ByteBuffer.allocate(8).putInt(desiredItemWidth).putInt(desiredItemHeight).array()
            )
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // Compares only the source's own sides; the outWidth and outHeight passed in by the
            // target are not used.
            return if (toTransform.height != toTransform.width) {
                Bitmap.createScaledBitmap(
                    toTransform,
                    desiredItemWidth,
                    desiredItemHeight,
                    false
                )
            } else
                toTransform
        }

        /**
         * Equality and hashCode use the same two sizes, which Glide relies on when it builds
         * memory-cache keys from transformations.
         */
        override fun equals(other: Any?): Boolean {
            return other is BitmapSizeTransformation &&
                other.desiredItemWidth == desiredItemWidth &&
                other.desiredItemHeight == desiredItemHeight
        }

        override fun hashCode(): Int {
            // For example, sizes 100 and 50 give (ID.hashCode() * 31 + 100) * 31 + 50.
            return (ID.hashCode() * 31 + desiredItemWidth) * 31 + desiredItemHeight
        }

        companion object {
            private const val ID = "BitmapSizeTransformation"
            /**
             * UTF-8 bytes of ID, fed first into the disk cache key.
             */
            private val ID_BYTES = ID.toByteArray(Charset.forName("UTF-8"))
        }
    }

}

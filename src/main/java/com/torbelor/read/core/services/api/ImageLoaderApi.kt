/*
 * Declares the image-loading operations. Most methods draw a remote URL or a drawable resource
 * into an ImageView, with an optional placeholder and visual effects. Others hand back a Bitmap
 * through callbacks for use outside a view. The overloads differ only in which of these optional
 * inputs they take.
 */
package com.torbelor.read.core.services.api

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

interface ImageLoaderApi {
    fun loadImage(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        vararg effects: Effect,
    )

    fun loadImage(
        imageView: ImageView,
        drawable: Int,
        vararg effects: Effect,
    )

    fun loadImage(
        imageView: ImageView,
        remoteUrl: String,
        vararg effects: Effect,
    )

    /**
     * The loadWithCacheForDay overloads vary only in whether a placeholder resource and a Boolean
     * completion callback are supplied.
     */
    fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        vararg effects: Effect,
    )

    fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        onRequestFinished: (Boolean) -> Unit,
        vararg effects: Effect,
    )

    fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        onRequestFinished: (Boolean) -> Unit,
        vararg effects: Effect,
    )

    fun loadWithCacheForDay(
        imageView: ImageView,
        remoteUrl: String,
        vararg effects: Effect,
    )

    fun loadFitWidthWithCache(
        imageView: ImageView,
        remoteUrl: String,
    )

    fun loadResizeWithCache(
        imageView: ImageView,
        remoteUrl: String,
        placeholder: Int,
        width: Int,
        height: Int,
    )

    /**
     * The bitmap arrives through callbacks instead of an ImageView. One callback handles success,
     * one handles the load being cleared (its bitmap may be null), and one handles failure.
     */
    fun loadImageAsBitmap(
        context: Context,
        remoteUrl: String,
        onRequestFinished: (Bitmap) -> Unit,
        onLoadCleared: (Bitmap?) -> Unit,
        onLoadFailed: () -> Unit,
    )

    fun loadImageForLocalUse(
        context: Context,
        url: String,
        onRequestFinished: (Bitmap?, Boolean) -> Unit,
    )

    /**
     * Effects are varargs, so a call can request any combination of them, or none.
     */
    enum class Effect {
        FADE_IN,
        BLUR,
        CENTER_INSIDE,
        FIT_CENTER,
        CENTER_CROP,
    }
}

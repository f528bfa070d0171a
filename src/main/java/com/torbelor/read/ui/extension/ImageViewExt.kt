/*
 * Extension functions on ImageView that hand each image request to the ImageLoaderApi looked up
 * from AppServices on every call, plus a cross-fade helper. No state is kept here, and each loader
 * function is a single delegating call that differs only in which loader method and overload it
 * picks.
 */
package com.torbelor.read.ui.extension

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.ImageLoaderApi

fun ImageView.loadImage(vararg effects: ImageLoaderApi.Effect, url: String, placeholder: Int = 0) {
    // A placeholder of 0 selects the loader overload without a placeholder, so 0 is never passed
    // on as a resource id.
    if (placeholder == 0) {
        AppServices.get(ImageLoaderApi::class.java)
            .loadImage(this, remoteUrl = url, *effects)
    } else {
        AppServices.get(ImageLoaderApi::class.java)
            .loadImage(this, url, placeholder, *effects)
    }
}

fun ImageView.loadImageWithCache(
    vararg effects: ImageLoaderApi.Effect,
    url: String,
    placeholder: Int = 0,
    onRequestFinished: (isLoaded: Boolean) -> Unit = {},
) {
    // Same rule as loadImage: 0 picks the overload without a placeholder, while onRequestFinished,
    // which does nothing by default, is passed through in both branches.
    if (placeholder == 0) {
        AppServices.get(ImageLoaderApi::class.java)
            .loadWithCacheForDay(this, url, onRequestFinished = onRequestFinished, effects = effects)
    } else {
        AppServices.get(ImageLoaderApi::class.java)
            .loadWithCacheForDay(this, url, placeholder, onRequestFinished = onRequestFinished, effects = effects)
    }
}

fun ImageView.loadImageFitWidthWithCache(url: String) {
    AppServices.get(ImageLoaderApi::class.java)
        .loadFitWidthWithCache(this, url)
}

fun ImageView.loadImageResizeWithCache(url: String, placeholder: Int, width: Int, height: Int) {
    AppServices.get(ImageLoaderApi::class.java)
        .loadResizeWithCache(this, url, placeholder, width, height)
}

fun ImageView.loadImage(vararg effects: ImageLoaderApi.Effect, drawable: Int) {
    AppServices.get(ImageLoaderApi::class.java)
        .loadImage(this, drawable, effects = effects)
}

/**
 * The block given to animateFadeOut (200 ms) swaps in the new bitmap and animates alpha back to 1
 * over another 200 ms, so the whole cross-fade spans two 200 ms halves.
 */
fun ImageView.animateCrossFade(newBitmap: Bitmap) =
    animateFadeOut(duration = 200L) {
        setImageBitmap(newBitmap)
        // The view is made visible before the alpha animation starts, because a hidden view would
        // show nothing while fading in.
        visibility = View.VISIBLE
        animate()
            ?.setDuration(200L)
            ?.alpha(1f)
            ?.start()
    }

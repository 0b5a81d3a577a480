/*
 * Maps each of the four values to one ImageView.ScaleType; fill, for example, becomes CENTER_CROP,
 * which crops the image to cover the view.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.widget.ImageView

enum class ScaleType {
    center,
    fill,
    fit,
    stretch;

    fun toImageViewScaleType(): ImageView.ScaleType = when (this) {
        center -> ImageView.ScaleType.CENTER
        fill -> ImageView.ScaleType.CENTER_CROP
        fit -> ImageView.ScaleType.FIT_CENTER
        stretch -> ImageView.ScaleType.FIT_XY
    }
}

/*
 * Mutable holder of options for a text view's compound drawables. Each side can be given as a
 * resource id or as a Drawable, alongside padding, icon size, tint, size resources, layout
 * direction and content description.
 */
package ui.vector

import android.graphics.drawable.Drawable

data class VectorTextViewParams(
    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,

    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,

    var isRtlLayout: Boolean = false,
    var contentDescription: CharSequence = "",

    val compoundDrawablePadding: Int? = null,

    val iconWidth: Int? = null,
    val iconHeight: Int? = null,

    var compoundDrawablePaddingRes: Int? = null,

    var tintColor: Int? = null,

    var widthRes: Int? = null,
    var heightRes: Int? = null,
    var squareSizeRes: Int? = null
)

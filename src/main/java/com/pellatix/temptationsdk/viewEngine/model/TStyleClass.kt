/*
 * Holds a view's style as nullable fields so styles can be layered. overrideNonNullParams builds a
 * new style in which the argument's set fields replace this one's, and updateUnits then converts
 * the dimension fields in place with toPx. A merged style is not a deep copy: it holds the same
 * Layout object as one of its inputs, and the same Font object when only one side has a font. That
 * sharing is why updateUnits copies the layout before converting it.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.pellatix.temptationsdk.base.toPx
import com.squareup.moshi.JsonClass

/**
 * A view's style. Sizes are in dp until [updateUnits] turns them into pixels; [textSize] stays
 * in sp.
 */
@JsonClass(generateAdapter = true)
data class TStyleClass(
    var textColor: String? = null,
    var backgroundColor: String? = null,
    var textAlignment: TextAlignment? = null,
    var textUnderline: Boolean? = null,
    var textStrikethrough: Boolean? = null,
    var layout: Layout? = null,
    var font: Font? = null,
    var cornerRadius: Int? = null,
    var borderWidth: Int? = null,
    var borderColor: String? = null,
    var disabledTextColor: String? = null,
    var disabledBackgroundColor: String? = null,
    var tableRatio: Int? = null,
    var elevation: Float? = null,
    var checkedColor: String? = null,
    var uncheckedColor: String? = null,
    var textSize: Int? = null,
    var focusedBackgroundColor: String? = null,
    var focusedTextColor: String? = null,
    var focusedBorderColor: String? = null,
    var focusedBorderWidth: Int? = null
) {
    /**
     * Each call runs toPx again on the current values, so a style should go through it once.
     * Colours, textSize, tableRatio and the boolean flags are left as they are.
     */
    fun updateUnits() {
        cornerRadius = cornerRadius?.toPx
        borderWidth = borderWidth?.toPx
        focusedBorderWidth = focusedBorderWidth?.toPx
        // Elevation is truncated to an Int before conversion, so any fraction is lost. For
        // example, 2.7 becomes 2, goes through toPx, and comes back as a Float.
        elevation = elevation?.let { it.toInt().toPx.toFloat() }
        // The layout is copied first because overrideNonNullParams hands Layout objects on by
        // reference. Converting in place would also change the style it came from, and would
        // convert it twice if that style is updated too.
        layout = layout?.copy()?.also { it.updateUnits() }
    }

    /**
     * Non-null fields of [style] win; this style fills only its nulls. A font is merged field
     * by field.
     */
    fun overrideNonNullParams(style: TStyleClass): TStyleClass = TStyleClass(
        style.textColor ?: textColor,
        style.backgroundColor ?: backgroundColor,
        style.textAlignment ?: textAlignment,
        style.textUnderline ?: textUnderline,
        style.textStrikethrough ?: textStrikethrough,
        style.layout ?: layout,
        style.font?.let { font?.overrideNonNullParams(it) ?: it } ?: font,
        style.cornerRadius ?: cornerRadius,
        style.borderWidth ?: borderWidth,
        style.borderColor ?: borderColor,
        style.disabledTextColor ?: disabledTextColor,
        style.disabledBackgroundColor ?: disabledBackgroundColor,
        style.tableRatio ?: tableRatio,
        style.elevation ?: elevation,
        style.checkedColor ?: checkedColor,
        style.uncheckedColor ?: uncheckedColor,
        style.textSize ?: textSize,
        style.focusedBackgroundColor ?: focusedBackgroundColor,
        style.focusedTextColor ?: focusedTextColor,
        style.focusedBorderColor ?: focusedBorderColor,
        style.focusedBorderWidth ?: focusedBorderWidth
    )
}

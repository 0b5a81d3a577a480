package com.pellatix.temptationsdk.viewEngine

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.pellatix.temptationsdk.data.model.Version
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.viewEngine.model.ImageContent
import com.pellatix.temptationsdk.viewEngine.model.Layout
import com.pellatix.temptationsdk.viewEngine.model.TStyleClass
import com.pellatix.temptationsdk.data.model.Action as TAction

/**
 * Applies a native template's styles to Android views.
 */
internal object ViewStyler {

    /**
     * The host app's version, which picks a font's custom versions; set by the view engine.
     */
    var appVersion: Version = Version(0, 0, 0)

    /**
     * A negative layout size fills the parent; no size gives [default].
     */
    fun getProperWidthSize(style: TStyleClass?, default: Int): Int = properSize(style?.layout?.width, default)

    fun getProperHeightSize(style: TStyleClass?, default: Int): Int = properSize(style?.layout?.height, default)

    private fun properSize(size: Int?, default: Int) = when {
        size == null -> default
        size < 0 -> ViewGroup.LayoutParams.MATCH_PARENT
        else -> size
    }

    fun paddings(view: View, layout: Layout?) {
        layout ?: return
        view.setPadding(
            layout.paddingLeft ?: view.paddingLeft,
            layout.paddingTop ?: view.paddingTop,
            layout.paddingRight ?: view.paddingRight,
            layout.paddingBottom ?: view.paddingBottom
        )
    }

    fun setElevation(view: View, elevation: Float?) {
        elevation?.let { view.elevation = it }
    }

    /**
     * A rounded, bordered background; with a disabled colour the background follows the view's
     * enabled state. Nothing is set when no colour, border or radius is given.
     */
    fun border(
        view: View,
        cornerRadius: Int?,
        backgroundColor: String?,
        borderWidth: Int?,
        borderColor: String?,
        disabledBackgroundColor: String?
    ) {
        if (cornerRadius == null && backgroundColor == null && borderWidth == null && disabledBackgroundColor == null) return
        view.background = GradientDrawable().apply {
            cornerRadius?.let { this.cornerRadius = it.toFloat() }
            if (backgroundColor != null || disabledBackgroundColor != null) {
                color = StyleUtil.createColorStateList(backgroundColor, disabledBackgroundColor)
            }
            if (borderWidth != null && borderColor != null) setStroke(borderWidth, Color.parseColor(borderColor))
        }
    }

    /**
     * Text colour (following the enabled state when a disabled colour is given), size in sp,
     * alignment, underline, strike-through and font.
     */
    fun text(view: TextView, style: TStyleClass, textColor: String?) {
        if (textColor != null || style.disabledTextColor != null) {
            view.setTextColor(StyleUtil.createColorStateList(textColor, style.disabledTextColor))
        }
        style.textSize?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        style.textAlignment?.let { view.gravity = it.alignment }
        var flags = view.paintFlags
        if (style.textUnderline == true) flags = flags or Paint.UNDERLINE_TEXT_FLAG
        if (style.textStrikethrough == true) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        view.paintFlags = flags
        style.font?.let { view.typeface = it.typeface(view.resources, appVersion, view.context.packageName) }
    }

    object Action {
        /**
         * A view with an action reports it on click; one without stays unclickable.
         */
        fun attachAction(view: View, actionDelegate: ActionDelegate, analyticsDelegate: AnalyticsDelegate?, action: TAction?) {
            action ?: return
            view.setOnClickListener {
                action.event?.let { event -> analyticsDelegate?.onAnalyticsEvent(arrayOf(event)) }
                actionDelegate.onActionEvent(action)
            }
        }
    }

    object Image {
        fun addImage(view: ImageView, imageContent: ImageContent?, context: Context) {
            imageContent ?: return
            view.scaleType = imageContent.scaleType.toImageViewScaleType()
            view.load(imageContent.url)
        }
    }
}

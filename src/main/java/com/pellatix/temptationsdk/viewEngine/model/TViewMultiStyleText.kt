/*
 * Renders one TextView from a list of part nodes by joining their texts into a single spannable
 * string. Each part keeps only its own colour, underline and strike-through. The parts are never
 * prepared as views themselves: only their text and style fields are read, so they get no view or
 * parent. The whole-view style is applied first, and each part's colour span overrides that base
 * colour within the part's range.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * View-engine node that renders one TextView from its "content" parts, each text part keeping
 * its own colour, underline and strike-through.
 */
@JsonClass(generateAdapter = true)
class TViewMultiStyleText(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    @Json(name = "content") val tViews: Array<TView>,
    @Json(name = "class") styleClass: String?,
    focusable: Boolean? = false,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    action = action,
    focusable = focusable,
    styleClass = styleClass
) {
    /**
     * Unlike the other text nodes, the whole-view style is applied before the text, and the focus
     * listener does no restyling.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): TextView {
        parent = tParentView
        val textView = TextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT),
                ViewStyler.getProperHeightSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        view = textView
        if (style != null) {
            ViewStyler.text(textView, style, style.textColor)
            ViewStyler.border(textView, style.cornerRadius, style.backgroundColor, style.borderWidth, style.borderColor, style.disabledBackgroundColor)
            ViewStyler.paddings(textView, style.layout)
        }
        textView.text = SpannableStringBuilder().apply {
            // Only TViewText parts are used; content entries of any other kind are skipped without
            // notice.
            tViews.filterIsInstance<TViewText>().forEach { part ->
                val start = length
                // content text wins over the part's text, and a part with both null adds nothing.
                append(part.textContent?.text ?: part.text.orEmpty())
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, and that failure ends prepareView.
                part.style?.textColor?.let { setSpan(ForegroundColorSpan(Color.parseColor(it)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                // Underline and strike-through are added only when the flag is true; null counts
                // as false. Part fonts and sizes are not read.
                if (part.style?.textUnderline == true) setSpan(UnderlineSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (part.style?.textStrikethrough == true) setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        ViewStyler.Action.attachAction(textView, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        textView.setOnFocusChangeListener { ownView, hasFocus -> focusDelegate.onFocusUpdate(ownView, hasFocus) }
        return textView
    }
}

/*
 * Builds a TextView for a text node, applies the unfocused style, and attaches the action and a
 * focus listener. The same class is read as a part by TViewMultiStyleText, which uses only its
 * text, textContent and style. It can also carry checks, so tapping it can check a radio button
 * once that radio button's linkInnerAction runs.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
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
 * View-engine node that renders a TextView; the text of "content" wins over "text".
 */
@JsonClass(generateAdapter = true)
class TViewText(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    val text: String?,
    checks: String?,
    @Json(name = "content") val textContent: TextContent?,
    @Json(name = "class") styleClass: String?,
    focusable: Boolean? = false,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    action = action,
    checks = checks,
    focusable = focusable,
    styleClass = styleClass
) {
    /**
     * The style argument, not this.style, is applied; a null style leaves platform defaults apart
     * from size and text.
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
            // this@TViewText is needed because a bare text inside apply would mean the TextView's
            // own text. For example, content "Hi" with text "Yo" shows "Hi", and both null show
            // nothing.
            text = textContent?.text ?: this@TViewText.text
        }
        view = textView
        ViewStyler.Action.attachAction(textView, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        // The listener is handed the style and this node, so it can reach the apply methods below.
        textView.onFocusChangeListener = TViewTextFocusListener(focusDelegate, style, this)
        // Paddings are in pixels only if updateUnits ran on this style; elevation is set only for
        // a non-null style.
        if (style != null) {
            applyUnfocusedStyleAttributes(textView, style)
            ViewStyler.paddings(textView, style.layout)
            ViewStyler.setElevation(textView, style.elevation)
        }
        return textView
    }

    /**
     * Focused colour, background, border width and border colour each fall back to their plain
     * value when null; cornerRadius and the disabled background have no focused form.
     */
    internal fun applyFocusedStyleAttributes(v: TextView, s: TStyleClass) {
        ViewStyler.text(v, s, s.focusedTextColor ?: s.textColor)
        ViewStyler.border(
            v,
            cornerRadius = s.cornerRadius,
            backgroundColor = s.focusedBackgroundColor ?: s.backgroundColor,
            borderWidth = s.focusedBorderWidth ?: s.borderWidth,
            borderColor = s.focusedBorderColor ?: s.borderColor,
            disabledBackgroundColor = s.disabledBackgroundColor
        )
    }

    /**
     * Uses the plain values only, in the same argument order as the focused variant.
     */
    internal fun applyUnfocusedStyleAttributes(v: TextView, s: TStyleClass) {
        ViewStyler.text(v, s, s.textColor)
        ViewStyler.border(v, s.cornerRadius, s.backgroundColor, s.borderWidth, s.borderColor, s.disabledBackgroundColor)
    }
}

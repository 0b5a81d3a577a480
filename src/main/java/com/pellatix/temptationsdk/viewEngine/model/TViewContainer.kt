/*
 * Builds a LinearLayout for a container node and recursively prepares its children into it, in
 * array order. Each child gets this node as parent, its own style field, and the same delegates
 * and metaData. In a row, a child's tableRatio turns into a layout weight. The container's own
 * action, focus forwarding and border are attached only after all children exist.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * View-engine node that lays its children out in a row (horizontalContainer) or a column
 * (verticalContainer). A child's tableRatio is its share of the row.
 */
@JsonClass(generateAdapter = true)
class TViewContainer(
    kind: Kind,
    style: TStyleClass?,
    _views: Array<TView>?,
    checks: String?,
    focusable: Boolean? = false,
    @Json(name = "class") styleClass: String?,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = _views,
    action = action,
    checks = checks,
    focusable = focusable,
    styleClass = styleClass
) {
    /**
     * A null views array yields an empty layout.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): LinearLayout {
        parent = tParentView
        // Only horizontalContainer gives a row; every other kind, not just verticalContainer,
        // gives a column.
        val horizontal = kind == Kind.horizontalContainer
        val layout = LinearLayout(context).apply {
            id = View.generateViewId()
            orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            // The defaults are full parent width and wrap-content height, unless ViewStyler picks
            // sizes from the style.
            layoutParams = LinearLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, LinearLayout.LayoutParams.MATCH_PARENT),
                ViewStyler.getProperHeightSize(style, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        view = layout
        views?.forEach { child ->
            val childView = child.prepareView(context, this, child.style, actionDelegate, analyticsDelegate, focusDelegate, metaData)
            val ratio = child.style?.tableRatio
            // Width 0 with a weight shares the row by ratio. For example, ratios 1 and 2 give
            // widths of one third and two thirds. These params replace the ones the child set for
            // itself, and tableRatio is ignored in columns.
            if (horizontal && ratio != null) {
                layout.addView(childView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, ratio.toFloat()))
            } else {
                // Without a ratio, the child keeps the layout params it set in its own
                // prepareView.
                layout.addView(childView)
            }
        }
        ViewStyler.Action.attachAction(layout, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        // Focus changes go straight to the delegate; the container has no focused restyling.
        layout.setOnFocusChangeListener { ownView, hasFocus -> focusDelegate.onFocusUpdate(ownView, hasFocus) }
        // Only border, paddings and elevation apply here, because a LinearLayout has no text to
        // style.
        if (style != null) {
            ViewStyler.border(layout, style.cornerRadius, style.backgroundColor, style.borderWidth, style.borderColor, style.disabledBackgroundColor)
            ViewStyler.paddings(layout, style.layout)
            ViewStyler.setElevation(layout, style.elevation)
        }
        return layout
    }
}

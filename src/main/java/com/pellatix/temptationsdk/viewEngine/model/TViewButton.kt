/*
 * Turns a button node into an Android Button. prepareView stores the parent and the created view
 * on the node, attaches the action and a focus listener, and applies the unfocused style, paddings
 * and elevation. A button with any non-null enabledBy starts disabled; another node's
 * linkInnerAction, such as a check box that names this button, can change that later.
 * applyFocusedStyleAttributes is not called in this file.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * View-engine node that renders a Button. A button with [enabledBy] starts disabled until a
 * radio button of that group is checked.
 */
@JsonClass(generateAdapter = true)
class TViewButton(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    id: String?,
    focusable: Boolean? = false,
    var enabledBy: String?,
    @Json(name = "content") val textContent: TextContent?,
    @Json(name = "class") styleClass: String?,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    action = action,
    id = id,
    focusable = focusable,
    styleClass = styleClass
) {
    /**
     * The style argument, not the node's own style field, is what gets applied, so the caller
     * decides the effective style. With a null style, no colours, border, paddings or elevation
     * are set here.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): Button {
        // Stores the parent node; this is overwritten on every call to prepareView.
        parent = tParentView
        val button = Button(context).apply {
            // Inside apply, id is the Button's Int view id. The node's string id is untouched, and
            // lookups such as getTViewById still use it.
            id = View.generateViewId()
            // Wrap-content is the fallback handed to ViewStyler for both dimensions.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT),
                ViewStyler.getProperHeightSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
            text = textContent?.text
            // Any non-null enabledBy, even an empty string, disables the button here. Only code
            // that sets view.isEnabled afterwards turns it on.
            isEnabled = enabledBy == null
        }
        // view has to be set before other nodes' linkInnerAction runs, because they read
        // button.view.
        view = button
        ViewStyler.Action.attachAction(button, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        // The listener receives the same style that is applied below, and this node.
        button.onFocusChangeListener = TViewButtonFocusChangeListener(focusDelegate, style, this)
        // Paddings come from style.layout and are in pixels only if updateUnits ran on that style.
        if (style != null) {
            applyUnfocusedStyleAttributes(button, style)
            ViewStyler.paddings(button, style.layout)
            ViewStyler.setElevation(button, style.elevation)
        }
        return button
    }

    /**
     * Each focused value falls back to its normal one separately. For example, with
     * focusedBorderWidth null and borderWidth 2, the border stays 2. Corner radius and the
     * disabled background have no focused variant.
     */
    internal fun applyFocusedStyleAttributes(v: Button, s: TStyleClass) {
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
     * The positional arguments follow the same order as the named ones in the focused variant.
     */
    internal fun applyUnfocusedStyleAttributes(v: Button, s: TStyleClass) {
        ViewStyler.text(v, s, s.textColor)
        ViewStyler.border(v, s.cornerRadius, s.backgroundColor, s.borderWidth, s.borderColor, s.disabledBackgroundColor)
    }
}

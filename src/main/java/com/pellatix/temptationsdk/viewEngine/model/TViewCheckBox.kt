/*
 * Builds a CheckBox from its node and, once the whole tree is prepared, ties one button's enabled
 * state to whether the box is checked. prepareView has to have run for both the box and the button
 * before linkInnerAction, because linkInnerAction reads both views. Unlike the button, the box
 * gets no elevation, and no string id is passed to TView for it.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.StyleUtil
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * View-engine node that renders a CheckBox. The button whose id is [toggleButton] is enabled
 * only while the box is checked.
 */
@JsonClass(generateAdapter = true)
class TViewCheckBox(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    @Json(name = "content") val textContent: TextContent?,
    @Json(name = "class") styleClass: String?,
    action: Action?,
    focusable: Boolean? = false,
    val checked: Boolean? = false,
    val toggleButton: String?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    action = action,
    focusable = focusable,
    styleClass = styleClass
), LinkInteraction {
    /**
     * As with the other nodes, the style argument is applied instead of this.style, and a null
     * style leaves the platform look.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): CheckBox {
        parent = tParentView
        val box = CheckBox(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT),
                ViewStyler.getProperHeightSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
            text = textContent?.text
            // A null checked counts as unchecked.
            isChecked = checked == true
        }
        view = box
        ViewStyler.Action.attachAction(box, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        // The focus listener is handed the style and this node, so it can use the apply methods
        // below.
        box.onFocusChangeListener = TViewCheckBoxFocusListener(focusDelegate, style, this)
        if (style != null) {
            applyUnfocusedStyleAttributes(box, style)
            ViewStyler.paddings(box, style.layout)
        }
        return box
    }

    /**
     * Returns without doing anything when toggleButton is null, when no node has that id, or when
     * that node is not a TViewButton. Otherwise the button's state is synced now and on every
     * change. For example, if the box starts checked, the button is enabled at once, even if its
     * enabledBy disabled it.
     */
    override fun linkInnerAction(root: TView) {
        val button = toggleButton?.let { root.getTViewById(it) } as? TViewButton ?: return
        // The cast needs prepareView to have already run on this node.
        val box = view as CheckBox
        // This first sync is needed because the listener below only fires on later changes.
        button.view.isEnabled = box.isChecked
        // A CheckBox keeps one checked-change listener, so any later setOnCheckedChangeListener on
        // this box replaces this link.
        box.setOnCheckedChangeListener { _, isChecked -> button.view.isEnabled = isChecked }
    }

    /**
     * The tint is changed only when StyleUtil returns a list; otherwise the current tint stays.
     */
    fun applyFocusedStyleAttributes(v: CheckBox, s: TStyleClass) {
        ViewStyler.text(v, s, s.focusedTextColor ?: s.textColor)
        StyleUtil.createColorStateListChecked(s.checkedColor, s.uncheckedColor)?.let { v.buttonTintList = it }
        ViewStyler.border(v, s.cornerRadius, s.focusedBackgroundColor ?: s.backgroundColor, s.focusedBorderWidth ?: s.borderWidth, s.focusedBorderColor ?: s.borderColor, s.disabledBackgroundColor)
    }

    /**
     * Same as the focused variant, but with the plain text, background and border values.
     */
    fun applyUnfocusedStyleAttributes(v: CheckBox, s: TStyleClass) {
        ViewStyler.text(v, s, s.textColor)
        StyleUtil.createColorStateListChecked(s.checkedColor, s.uncheckedColor)?.let { v.buttonTintList = it }
        ViewStyler.border(v, s.cornerRadius, s.backgroundColor, s.borderWidth, s.borderColor, s.disabledBackgroundColor)
    }
}

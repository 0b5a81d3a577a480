/*
 * Renders a RadioButton and builds its group by hand across the whole tree instead of using a
 * RadioGroup. linkInnerAction, which needs every node prepared, does three things: it makes
 * checking this button uncheck the other buttons of the same group id, it enables the buttons
 * returned for that group, and it lets any view whose checks equals this node's id check this
 * button when tapped.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.view.View
import android.widget.RadioButton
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
 * View-engine node that renders a RadioButton of the group [radioButtonGroupId]. Checking it
 * unchecks the others of its group and enables the buttons the group enables; views whose
 * "checks" names its id check it when tapped.
 */
@JsonClass(generateAdapter = true)
class TViewRadioButton(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    id: String?,
    val radioButtonGroupId: String,
    @Json(name = "class") styleClass: String?,
    val checked: Boolean = false,
    val value: String?,
    focusable: Boolean? = false,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    action = action,
    id = id,
    focusable = focusable,
    styleClass = styleClass
), LinkInteraction {
    /**
     * No text is set on the radio button itself; a label needs to come from a separate node that
     * checks it.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): RadioButton {
        parent = tParentView
        val button = RadioButton(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT),
                ViewStyler.getProperHeightSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
            // Because this is set before any listener exists, a button that starts checked
            // triggers no group effects here; linkInnerAction handles that case.
            isChecked = checked
        }
        view = button
        ViewStyler.Action.attachAction(button, actionDelegate, analyticsDelegate, action)
        setInternalViewFocusable(context, focusable)
        button.onFocusChangeListener = TViewRadioButtonFocusListener(focusDelegate, style, this)
        if (style != null) {
            applyUnfocusedStyleAttributes(button, style)
            ViewStyler.paddings(button, style.layout)
        }
        return button
    }

    /**
     * The group and the list of buttons are captured once at link time. Nodes added to the tree
     * later are not part of them.
     */
    override fun linkInnerAction(root: TView) {
        val radio = view as RadioButton
        val buttonsToEnable = root.getAllChildTButtonsToEnableByGroups(radioButtonGroupId)
        // this is excluded by identity and other group ids by value. For example, in group "plan"
        // with A, B and C, checking B unchecks A and C.
        val group = root.getAllChildTViewsOfKind(Kind.radioButton)
            .filterIsInstance<TViewRadioButton>()
            .filter { it !== this && it.radioButtonGroupId == radioButtonGroupId }
        // The initial enable is needed because the listener below fires only on later changes.
        if (radio.isChecked) buttonsToEnable.forEach { it.view.isEnabled = true }
        // Unchecking does nothing: once enabled, the buttons stay enabled. Unchecking the others
        // fires their listeners with false, which ends there.
        radio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                group.forEach { (it.view as RadioButton).isChecked = false }
                buttonsToEnable.forEach { it.view.isEnabled = true }
            }
        }
        // setOnClickListener replaces any click listener the checking view already had. Tapping it
        // only sets checked, and the listener above does the rest.
        root.getAllChildTViewsThatChecksTRadioButton()
            .filter { it.checks == id }
            .forEach { checker -> checker.view.setOnClickListener { radio.isChecked = true } }
    }

    /**
     * The tint is changed only when StyleUtil returns a list, and focused colours fall back to
     * normal ones field by field.
     */
    internal fun applyFocusedStyleAttributes(v: RadioButton, s: TStyleClass) {
        ViewStyler.text(v, s, s.focusedTextColor ?: s.textColor)
        StyleUtil.createColorStateListChecked(s.checkedColor, s.uncheckedColor)?.let { v.buttonTintList = it }
        ViewStyler.border(v, s.cornerRadius, s.focusedBackgroundColor ?: s.backgroundColor, s.focusedBorderWidth ?: s.borderWidth, s.focusedBorderColor ?: s.borderColor, s.disabledBackgroundColor)
    }

    /**
     * Same as the focused variant, but with the plain text, background and border values.
     */
    internal fun applyUnfocusedStyleAttributes(v: RadioButton, s: TStyleClass) {
        ViewStyler.text(v, s, s.textColor)
        StyleUtil.createColorStateListChecked(s.checkedColor, s.uncheckedColor)?.let { v.buttonTintList = it }
        ViewStyler.border(v, s.cornerRadius, s.backgroundColor, s.borderWidth, s.borderColor, s.disabledBackgroundColor)
    }
}

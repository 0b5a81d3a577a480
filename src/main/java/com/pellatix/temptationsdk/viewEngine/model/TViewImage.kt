/*
 * Describes an image element of the view tree, read from JSON with "content" and "class" keys, and
 * turns itself into an Android ImageView. prepareView records the parent, builds and sizes the
 * view, attaches the action and focus handling, and applies the style when one is given. Focus
 * changes swap between focused and unfocused border settings, where each focused setting falls
 * back to its unfocused counterpart.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.domain.ActionDelegate
import com.pellatix.temptationsdk.domain.AnalyticsDelegate
import com.pellatix.temptationsdk.domain.FocusDelegate
import com.pellatix.temptationsdk.viewEngine.ViewStyler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TViewImage(
    kind: Kind,
    style: TStyleClass?,
    views: Array<TView>?,
    @Json(name = "content") val imageContent: ImageContent?,
    val text: String?,
    @Json(name = "class") styleClass: String?,
    focusable: Boolean? = false,
    action: Action?,
) : TView(
    kind = kind,
    style = style,
    _views = views,
    focusable = focusable,
    action = action,
    styleClass = styleClass
) {

    /**
     * Assigns both parent and view as side effects, and returns the same ImageView that it stores
     * in view.
     */
    override fun prepareView(
        context: Context,
        tParentView: TView?,
        style: TStyleClass?,
        actionDelegate: ActionDelegate,
        analyticsDelegate: AnalyticsDelegate?,
        focusDelegate: FocusDelegate,
        metaData: MetaData?,
    ): ImageView {
        parent = tParentView
        view = ImageView(context).apply {
            id = View.generateViewId()
            // Width and height come from ViewStyler using the style, with WRAP_CONTENT passed
            // along for each size query.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewStyler.getProperWidthSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT),
                ViewStyler.getProperHeightSize(style, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        ViewStyler.Action.attachAction(view, actionDelegate, analyticsDelegate, action)

        // Focusability is set only on API 26 and above; below that the view keeps its default.
        if (Build.VERSION.SDK_INT >= 26) {
            setInternalViewFocusable(context, isFocusable = focusable)
        }

        // The delegate is told of every focus change, and the border is restyled only when a style
        // exists.
        view.onFocusChangeListener = View.OnFocusChangeListener { ownView, hasFocus ->
            focusDelegate.onFocusUpdate(ownView, hasFocus)

            if (style != null) {
                if (hasFocus) {
                    applyFocusedStyleAttributes(ownView as ImageView, style)
                } else {
                    applyUnfocusedStyleAttributes(ownView as ImageView, style)
                }
            }
        }

        // Image content is added only inside applyStyleAttributes, so with a null style the
        // ImageView is returned without an image, padding or elevation.
        return if (style != null) {
            applyStyleAttributes(view as ImageView, style, imageContent, context)
        } else {
            view as ImageView
        }
    }

    enum class ImageResources(val value: String) {
        CHECK_MARK("checkmark")
    }

    /**
     * Starts from the unfocused border, since the view has not received focus when it is first
     * built.
     */
    private fun applyStyleAttributes(
        v: ImageView,
        s: TStyleClass,
        imageContent: ImageContent?,
        context: Context
    ): ImageView {
        applyUnfocusedStyleAttributes(v, s)
        ViewStyler.paddings(v, s.layout)
        ViewStyler.setElevation(v, s.elevation)
        ViewStyler.Image.addImage(v, imageContent, context)
        return v
    }

    /**
     * Corner radius and disabled background stay the same in both focus states; only background,
     * border width and border color can differ.
     */
    private fun applyFocusedStyleAttributes(v: ImageView, s: TStyleClass) {
        ViewStyler.border(
            v,
            cornerRadius = s.cornerRadius,
            backgroundColor = s.focusedBackgroundColor ?: s.backgroundColor, // a focused background color, if provided, overrides the regular background
            borderWidth = s.focusedBorderWidth ?: s.borderWidth,
            borderColor = s.focusedBorderColor ?: s.borderColor,
            disabledBackgroundColor = s.disabledBackgroundColor
        )
    }

    private fun applyUnfocusedStyleAttributes(v: ImageView, s: TStyleClass) {
        ViewStyler.border(
            v,
            cornerRadius = s.cornerRadius,
            backgroundColor = s.backgroundColor,
            borderWidth = s.borderWidth,
            borderColor = s.borderColor,
            disabledBackgroundColor = s.disabledBackgroundColor
        )
    }
}

package com.pellatix.temptationsdk.viewEngine.model

import android.view.View
import android.widget.TextView
import com.pellatix.temptationsdk.domain.FocusDelegate

/**
 * A class that implements the [View.OnFocusChangeListener] interface for custom
 * focus management in the context of a TextView.
 */
internal class TViewTextFocusListener(
    private val focusDelegate: FocusDelegate,
    private val style: TStyleClass?,
    private val text: TViewText,
) : View.OnFocusChangeListener {
    /**
     * Called when the focus state of a view is changed.
     *
     * @param v The view whose focus state has changed.
     * @param hasFocus True if the view has focus, false otherwise.
     */
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean,
    ) {
        // The delegate is told of every focus change, before any styling is applied and even when
        // there is no style.
        focusDelegate.onFocusUpdate(v, hasFocus)

        // Without a style the view is left unchanged. The cast throws ClassCastException if this
        // listener is set on a view that is not a TextView.
        style?.let {
            if (hasFocus) {
                text.applyFocusedStyleAttributes(v as TextView, it)
            } else {
                text.applyUnfocusedStyleAttributes(v as TextView, it)
            }
        }
    }
}

package com.pellatix.temptationsdk.viewEngine.model

import android.view.View
import android.widget.RadioButton
import com.pellatix.temptationsdk.domain.FocusDelegate

/**
 * A class that implements the [View.OnFocusChangeListener] interface for custom
 * focus management in the context of a Radio Button.
 */
internal class TViewRadioButtonFocusListener(
    private val focusDelegate: FocusDelegate,
    private val style: TStyleClass?,
    private val button: TViewRadioButton,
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
        // listener is set on a view that is not a RadioButton.
        style?.let {
            if (hasFocus) {
                button.applyFocusedStyleAttributes(v as RadioButton, it)
            } else {
                button.applyUnfocusedStyleAttributes(v as RadioButton, it)
            }
        }
    }
}

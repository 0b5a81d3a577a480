/*
 * Reacts to focus changes on a button. It first reports each change to the focus delegate, then,
 * when a style exists, applies the button's focused or unfocused style attributes to the view.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.view.View
import android.widget.Button
import com.pellatix.temptationsdk.domain.FocusDelegate

class TViewButtonFocusChangeListener(
        private val focusDelegate: FocusDelegate,
        private val style: TStyleClass?,
        private val button: TViewButton
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, isFocused: Boolean) {
        focusDelegate.onFocusUpdate(view, isFocused)
        style?.apply {
            if (isFocused)
                button.applyFocusedStyleAttributes(view as Button, this)
            else
                button.applyUnfocusedStyleAttributes(view as Button, this)
        }
    }
}

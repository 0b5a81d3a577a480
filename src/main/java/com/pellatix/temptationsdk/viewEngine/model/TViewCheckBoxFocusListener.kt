/*
 * Reports each focus change to the FocusDelegate, then, if a style exists, has the TViewCheckBox
 * apply focused or unfocused style attributes.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.view.View
import android.widget.CheckBox
import com.pellatix.temptationsdk.domain.FocusDelegate

class TViewCheckBoxFocusListener(
  private val focusDelegate: FocusDelegate,
  private val style: TStyleClass?,
  private val box: TViewCheckBox
) : View.OnFocusChangeListener {
  override fun onFocusChange(view: View, hasFocus: Boolean) {
    focusDelegate.onFocusUpdate(view, hasFocus)
    if (style != null) {
      if (hasFocus) {
        // The cast requires this listener to be attached to a CheckBox.
        box.applyFocusedStyleAttributes(view as CheckBox, style)
      } else {
        box.applyUnfocusedStyleAttributes(view as CheckBox, style)
      }
    }
  }
}

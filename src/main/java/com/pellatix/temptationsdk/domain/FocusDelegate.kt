/*
 * Receives a view together with whether it is now focused.
 */
package com.pellatix.temptationsdk.domain

import android.view.View

interface FocusDelegate {
    fun onFocusUpdate(view: View, focused: Boolean)
}

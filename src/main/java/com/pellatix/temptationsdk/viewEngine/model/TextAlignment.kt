/*
 * Maps each alignment name to Android Gravity flags; left and right use START and END, so they
 * follow layout direction, and also centre vertically.
 */
package com.pellatix.temptationsdk.viewEngine.model

import android.view.Gravity

enum class TextAlignment(val alignment: Int) {
    center(alignment = Gravity.CENTER),
    left(alignment = Gravity.START or Gravity.CENTER_VERTICAL),
    right(alignment = Gravity.END or Gravity.CENTER_VERTICAL)
}

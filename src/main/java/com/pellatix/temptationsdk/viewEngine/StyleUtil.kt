/*
 * Builds ColorStateList objects from color strings or ints for enabled/disabled, checked/unchecked
 * and pressed/focused/activated states. Every builder fills a state-spec array and a color array
 * index by index, and a ColorStateList uses the first spec that matches the view's state, so the
 * order of entries matters. The functions share no state.
 */
package com.pellatix.temptationsdk.viewEngine

import android.content.res.ColorStateList
import android.graphics.Color

internal interface StyleUtil {
    companion object {
        /**
         * @throws IllegalArgumentException if color codes are invalid
         */
        fun createColorStateList(
            backgroundColor: String?,
            disabledBackgroundColor: String?
        ): ColorStateList {
            // The two arrays grow together so that spec i always pairs with color i. If both
            // inputs are null the list has no entries. Example: (null, "#FF0000") gives the single
            // spec [-state_enabled] mapped to red.
            var states = emptyArray<IntArray>()
            var colors = IntArray(0)
            if (backgroundColor != null) {
                states = states + intArrayOf(android.R.attr.state_enabled)
                // Color.parseColor throws IllegalArgumentException on an unrecognised color
                // string, which is the failure the KDoc describes.
                colors = colors + Color.parseColor(backgroundColor)
            }
            if (disabledBackgroundColor != null) {
                // A negated attribute id means the state must be absent, so this spec matches only
                // disabled views.
                states =
                    states + intArrayOf(-android.R.attr.state_enabled)
                colors = colors + Color.parseColor(disabledBackgroundColor)
            }
            return ColorStateList(states, colors)
        }

        /**
         * @return null if both colors are null, else a [ColorStateList]
         */
        fun createColorStateListChecked(
            backgroundColor: String?,
            disabledBackgroundColor: String?
        ): ColorStateList? {
            if (backgroundColor == null && disabledBackgroundColor == null) {
                return null
            }
            // The !! is reached only when backgroundColor is null, and the check above ensures
            // disabledBackgroundColor is then non-null. A single given color fills both slots:
            // ("#000000", null) yields black for both checked and unchecked.
            val bgColor = backgroundColor ?: disabledBackgroundColor!!
            val disabledBgColor = disabledBackgroundColor ?: bgColor

            var states = emptyArray<IntArray>()
            var colors = IntArray(0)
            states = states + intArrayOf(android.R.attr.state_checked)
            colors = colors + Color.parseColor(bgColor)
            states = states + intArrayOf(-android.R.attr.state_checked)
            colors = colors + Color.parseColor(disabledBgColor)
            return ColorStateList(states, colors)
        }

        /**
         * Helper to create a colorstatelist for when an item is pressed
         */
        fun getPressedColorSelector(normalColor: Int, pressedColor: Int): ColorStateList {
            // The first three specs all map to pressedColor. The empty spec matches every state,
            // so it must come last as the normalColor fallback; placed earlier, it would shadow
            // the others.
            return ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(android.R.attr.state_activated), intArrayOf()
                ),
                intArrayOf(
                    pressedColor,
                    pressedColor,
                    pressedColor,
                    normalColor
                )
            )
        }
    }
}

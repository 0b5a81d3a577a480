/*
 * Applies a token's text case and scales a font size into a line height.
 */
package ui.util

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Only the exact values "lowercase" and "uppercase" change the text; anything else returns it
 * unchanged.
 */
fun String.applyTextCase(textCase: String): String {
    var formattedText = this
    if (textCase == "lowercase") {
        formattedText = formattedText.lowercase()
    } else if (textCase == "uppercase") {
        formattedText = formattedText.uppercase()
    }
    return formattedText
}

/**
 * Multiplies the size's value, so 1.5f with 16.sp gives 24.sp; the result is always in sp.
 */
fun Float.scaleTextSize(fontSize: TextUnit) = (fontSize.value * this).sp

/** The two helpers above as the design system's components call them. */
object TextUtils2 {
    fun applyTextCase(text: String, textCase: String) = text.applyTextCase(textCase)

    fun lineHeight(multiplier: Float, fontSize: TextUnit) = multiplier.scaleTextSize(fontSize)
}

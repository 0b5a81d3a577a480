/*
 * Turns nullable text into plain text, and gives "" when the input is null.
 */
package app.text

import app.text2.toPlainText

class TextFormatter {
    fun sanitize(text: String?): String {
        if (text == null) return ""
        return text.toPlainText() ?: ""
    }
}

/*
 * Converts HTML strings to plain text on any SDK level and maps codes to locale tags, defaulting
 * to "nl".
 */
package app.text2

import android.os.Build
import android.text.Html

fun String.toPlainText(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            .toString()
    else
        Html.fromHtml(this).toString()

val String.localeForCode: String
    get() = when (this) {
        "7s7" -> "fr"
        else -> "nl"
    }

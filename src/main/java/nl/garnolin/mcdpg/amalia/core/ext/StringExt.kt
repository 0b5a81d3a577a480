/*
 * Parses a string into a Uri, returning null if parsing throws.
 */
package nl.garnolin.mcdpg.amalia.core.ext

import android.net.Uri

fun String.toUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

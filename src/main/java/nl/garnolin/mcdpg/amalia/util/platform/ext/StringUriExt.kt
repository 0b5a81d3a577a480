package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.net.Uri

/**
 * The address as a Uri; null when the text is blank or no address.
 */
public fun String.toUriOrNull(): Uri? =
    takeIf { it.isNotBlank() }
        ?.let { runCatching { Uri.parse(it) }.getOrNull() }
        ?.takeIf { it.scheme != null }

package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

/**
 * A colour of a native ad element as "#RRGGBB" or "#AARRGGBB" text, one for the light and one for
 * the dark theme; a missing dark colour is the light one, and a missing colour is transparent.
 */
@Serializable
data class Color(
    val light: String = TRANSPARENT,
    val dark: String = light,
) {
    companion object {
        private const val TRANSPARENT = "#00000000"

        fun default() = Color()
    }
}

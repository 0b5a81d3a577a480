package app.teaser

import androidx.annotation.DrawableRes

/**
 * A null url with no portraitUrl leaves only fallBackImage to show.
 */
data class TeaserImage(
    val url: String?,
    @DrawableRes val fallBackImage: Int,
    val portraitUrl: String? = null
) {

    // Portrait mode prefers the portrait URL and falls back to the regular one.
    fun getDisplayUrl(isPortrait: Boolean): String? {
        // Landscape never falls back to portraitUrl, even when url is null.
        return if (isPortrait) portraitUrl ?: url else url
    }
}

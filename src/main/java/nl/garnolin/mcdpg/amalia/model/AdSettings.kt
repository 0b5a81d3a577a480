/*
 * Serializable ad limits, a redirect cap and a video load timeout, whose default is 8 redirects
 * and 5000.
 */
package nl.garnolin.mcdpg.amalia.model

import kotlinx.serialization.Serializable

@Serializable
data class AdSettings(
    val maxRedirects: Int,
    val loadVideoTimeout: Long
) {
    companion object {
        private const val MAX_REDIRECTS = 8
        private const val LOAD_VIDEO_TIMEOUT = 5000L

        val default = AdSettings(MAX_REDIRECTS, LOAD_VIDEO_TIMEOUT)
    }
}

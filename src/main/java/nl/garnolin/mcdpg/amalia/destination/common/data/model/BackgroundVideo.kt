/*
 * Serializable background video model that builds its final URL by appending each params entry as
 * a query parameter to baseUrl.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
data class BackgroundVideo(
    val baseUrl: String? = null,
    val params: Map<String, String> = emptyMap()
) {
    fun buildUrl(): String? {
        val baseUrl = baseUrl ?: return null
        return try {
            val baseUri = Uri.parse(baseUrl)
            val builder = baseUri.buildUpon()
            params.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }
            builder.build().toString()
        } catch (e: Exception) {
            // A parse or build failure returns null, as a missing baseUrl does.
            null
        }
    }
}

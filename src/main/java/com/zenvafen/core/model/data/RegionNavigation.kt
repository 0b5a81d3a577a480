/*
 * Gson-mapped region link that turns itself into a deep-link entity, keeping name as the title.
 */
package com.zenvafen.core.model.data

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale


@Keep
data class RegionNavigation(
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("highlighted")
    val highlighted: Boolean
) {

    fun toRegionDeepLinkEntity(): RegionDeepLinkEntity {
        val fromUrl = try {
            Uri.parse(url).pathSegments.lastOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Route is the URL's last path segment, or the lower-cased name if there is none, e.g.
        // empty url with name "North" gives "north".
        val route = fromUrl ?: name.lowercase(Locale.ROOT)
        return RegionDeepLinkEntity(
            title = name,
            route = route,
        )
    }
}

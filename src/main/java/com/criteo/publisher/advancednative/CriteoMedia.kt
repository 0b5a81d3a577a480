package com.criteo.publisher.advancednative

import androidx.annotation.Keep
import com.criteo.publisher.annotation.Internal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

/**
 * Container class for the URL of the media that will be displayed in the [CriteoNativeAd]
 */
@Keep
@JsonClass(generateAdapter = true)
data class CriteoMedia(
    /**
     * Returns the URL of the image resource
     *
     * @return the URL of the image resource
     */
    @Json(name = "imageUrl")
    @Internal("AdMob Adapter")
    val imageUrl: URL
) {
    companion object {
        @JvmStatic
        fun create(imageUrl: URL) = CriteoMedia(imageUrl)
    }
}

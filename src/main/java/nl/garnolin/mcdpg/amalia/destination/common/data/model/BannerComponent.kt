/*
 * Serializable banner component holding an optional content id and link, plus images keyed by an
 * ImageSize enum whose map keys are handled by BannerImageSizeSerializer, and each image may be
 * null.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.BannerImageSizeSerializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link
import nl.garnolin.mcdpg.amalia.model.Image

@Serializable
data class BannerComponent(
    override val componentName: String,
    val contentId: String? = null,
    val images: Map<@Serializable(with = BannerImageSizeSerializer::class) ImageSize, Image?> = emptyMap(),
    val link: Link? = null
) : Component() {
    @Serializable
    enum class ImageSize {
        @SerialName("xsmall")
        ExtraSmall,

        @SerialName("small")
        Small,

        @SerialName("medium")
        Medium,

        @SerialName("large")
        Large,

        @SerialName("xlarge")
        ExtraLarge,

        /**
         * Unknown has no SerialName, so by default it is serialized under its own constant name.
         */
        Unknown
    }
}

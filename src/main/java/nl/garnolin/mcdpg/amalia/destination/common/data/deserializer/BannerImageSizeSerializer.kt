package nl.garnolin.mcdpg.amalia.destination.common.data.deserializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BannerComponent.ImageSize

/**
 * Reads a banner image-map key by the serial name of [ImageSize]; a key it does not know becomes
 * [ImageSize.Unknown] instead of failing the banner.
 */
internal object BannerImageSizeSerializer : KSerializer<ImageSize> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("BannerImageSize", PrimitiveKind.STRING)

    private val names: Map<String, ImageSize> =
        ImageSize.entries.associateBy { ImageSize.serializer().descriptor.getElementName(it.ordinal) }

    override fun deserialize(decoder: Decoder): ImageSize = names[decoder.decodeString()] ?: ImageSize.Unknown

    override fun serialize(encoder: Encoder, value: ImageSize) {
        encoder.encodeString(ImageSize.serializer().descriptor.getElementName(value.ordinal))
    }
}

package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

/**
 * How an image fills its element: fit shows it whole, fill crops it to cover. Constant names are
 * the serialized values.
 */
@Serializable
enum class ContentMode {
    fit,
    fill
}

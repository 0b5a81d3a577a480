/*
 * A serializable vertical alignment whose constant names serve as its serialized values.
 */
package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.Serializable

@Serializable
enum class VerticalAlignment {
    top,
    center,
    bottom
}

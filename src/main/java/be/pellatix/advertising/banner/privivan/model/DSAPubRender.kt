package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized by SerialName text; fromValue maps raw ints instead.
 */
@Serializable
enum class DSAPubRender(val value: Int) {

    //   No rendering of the DSA transparency info.
    @SerialName("0")
    NO_RENDER(0),

    //   Render the DSA transparency info only if an ad is served to fill the relevant impression and has been rendered.
    @SerialName("1")
    RENDER_DEPENDING_AD_RENDER(1),

    //    Always render the DSA transparency info.
    @SerialName("2")
    RENDER(2);

    companion object {
        /**
         * Returns null for any int without a matching constant, e.g. 3 or -1.
         */
        fun fromValue(value: Int): DSAPubRender? {
            return DSAPubRender.values().find {
                it.value == value
            }
        }
    }

}

package be.pellatix.advertising.banner.config

import be.pellatix.advertising.banner.model.Size
import be.pellatix.advertising.banner.privivan.model.DSAConfig
import be.pellatix.advertising.banner.privivan.model.Product
import be.pellatix.advertising.banner.privivan.model.Template
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ad SDK's init config, served by the init-config web service, cached by [InitConfigStore]
 * and bundled as the asset "<profileName>/default.json". A missing network section turns that
 * network off (see [FeatureFlags]).
 */
@Serializable
data class InitConfig(
    val brandDomain: String? = null,
    val enableTestMode: Boolean = false,
    val dfp: Dfp? = null,
    val privivan: Privivan? = null,
    val melsadex: Melsadex? = null,
    val criteo: Criteo? = null,
    val openMeasurement: OpenMeasurement? = null,
    val headerBidding: HeaderBidding? = null,
    val performance: Performance? = null,
    val tracking: Tracking? = null,
    val styling: Styling? = null,
) {
    @Serializable
    data class Dfp(val headerBidderTechnologies: List<String> = emptyList())

    @Serializable
    data class Privivan(
        val memberId: Int? = null,
        val headerBidderTechnologies: List<String> = emptyList(),
        val products: List<Product> = emptyList(),
        val templates: List<Template> = emptyList(),
        val dsa: DSAConfig? = null,
    )

    @Serializable
    data class Melsadex(val placementId: String? = null)

    @Serializable
    class Criteo

    @Serializable
    class OpenMeasurement

    /**
     * The header bidder to warm up at the start; the JSON "type" names it.
     */
    @Serializable
    sealed class HeaderBidding {
        @Serializable
        @SerialName("criteo")
        data class Criteo(
            val networkId: Int,
            val keywords: List<String> = emptyList(),
            val sizes: List<Size> = emptyList(),
        ) : HeaderBidding()
    }

    @Serializable
    data class Performance(val enabled: Boolean? = null)

    @Serializable
    data class Tracking(val enabledEvents: List<String>? = null)

    @Serializable
    data class Styling(val fontLocation: String? = null)
}

/*
 * Models the ad configuration a config service returns as a sealed family that
 * kotlinx.serialization decodes polymorphically and Android can pass in a Parcel. Each subclass's
 * @SerialName is the discriminator value that picks which variant a JSON object becomes, so
 * renaming one breaks decoding of existing payloads. Every variant exposes clientSideConfigs
 * through the shared abstract property.
 */
package be.pellatix.advertising.banner.model

import android.os.Parcelable
import be.pellatix.advertising.banner.base.model.PrivivanAutomaticallyAddedDeviceIds
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ConfigServiceAdConfig : Parcelable {
    /**
     * Every variant defaults this to an empty list, so callers can read it without a null check
     * when the payload omits it.
     */
    abstract val clientSideConfigs: List<ClientSideConfigs>

    /**
     * Only slotName, inventoryCodeAndroid and sizes lack defaults, so a payload missing any of
     * them fails to decode, while every other field falls back to null or an empty collection.
     */
    @Serializable
    @SerialName("privivan")
    @Parcelize
    data class Privivan(
        val memberId: Float? = null,
        val slotName: String,
        val inventoryCodeAndroid: String,
        val sizes: List<Size>,
        val targeting: Map<String, String?> = emptyMap(),
        val targetingAndroid: Map<String, String?> = emptyMap(),
        val targetingArrayKeys : List<String> = emptyList(),
        val targetingFilterKeysAndroid: List<String>? = null,
        val deviceTargetingMappings: Map<String, String> = emptyMap(),
        val nativeAdConfig: NativeAdConfig? = null,
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,

        // header bidders
        val headerBidding: HeaderBiddingConfig? = null,
        val automaticallyAddedDeviceIds: PrivivanAutomaticallyAddedDeviceIds = PrivivanAutomaticallyAddedDeviceIds(),
        val preferredPublisherId: List<String> = emptyList(),
        val externalUserIds: List<PrivivanExternalUserId> = emptyList(),

        override val clientSideConfigs: List<ClientSideConfigs> = listOf(),
    ) : ConfigServiceAdConfig()

    /**
     * adUnitAndroid and sizes are required here, and everything else falls back to its default.
     */
    @Serializable
    @SerialName("dfp")
    @Parcelize
    data class Dfp(
        val adUnitAndroid: String,
        val sizes: List<Size>,
        val targeting: Map<String, String?> = emptyMap(),
        val targetingAndroid: Map<String, String?> = emptyMap(),
        val deviceTargetingMappings: Map<String, String> = emptyMap(),
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,
        val headerBidding: HeaderBiddingConfig? = null,
        override val clientSideConfigs: List<ClientSideConfigs> = listOf(),
    ) : ConfigServiceAdConfig()

    /**
     * creativeUrl is the only required field, so an omsdk payload without it fails to decode.
     */
    @Serializable
    @SerialName("omsdk")
    @Parcelize
    data class OmSdk(
        val creativeUrl: String,
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,
        override val clientSideConfigs: List<ClientSideConfigs> = listOf(),
    ) : ConfigServiceAdConfig()

    /**
     * contentUrl is required, and validationMode reads as false when the payload omits it.
     */
    @Serializable
    @SerialName("melsadex")
    @Parcelize
    data class Melsadex(
        val contentUrl: String,
        val validationMode: Boolean = false,
        val ux: UxConfig? = null,
        val performance: PerformanceConfig? = null,
        val adType: AdTypeConfig? = null,
        override val clientSideConfigs: List<ClientSideConfigs> = listOf(),
    ) : ConfigServiceAdConfig()

    /**
     * Has no ad fields, so an object with only the "disabled" discriminator decodes to this
     * variant with an empty clientSideConfigs.
     */
    @Serializable
    @SerialName("disabled")
    @Parcelize
    data class Disabled(
        override val clientSideConfigs: List<ClientSideConfigs> = emptyList(),
    ) : ConfigServiceAdConfig()
}

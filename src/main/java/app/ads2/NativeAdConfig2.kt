package app.ads2

/**
 * The native-ad settings of one Privivan slot, mapped from the config service's NativeAdConfig
 * (its rendererId as alternativeRendererId); a missing field stays null.
 */
data class NativeAdConfig2(
    val callToActionCharacterFilter: String?,
    val callToActionDefaultText: String?,
    val alternativeRendererId: Int?,
    val fallbackProduct: String?,
)

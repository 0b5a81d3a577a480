package ads

/**
 * Holds the loaded ads by index and the URL of an ad click not yet handled.
 */
data class AdState(
    val ads: Map<Int, ads.banner2.AdState2> = HashMap(),
    val unhandledAdUrl: String? = null
)

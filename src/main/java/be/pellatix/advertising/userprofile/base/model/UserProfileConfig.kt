package be.pellatix.advertising.userprofile.base.model

/**
 * The configuration of one user-profile service.
 */
sealed class UserProfileConfig {
    /**
     * The data platform: its account, and the site groups whose segments are read per segment type.
     */
    data class Altetra(
        val username: String,
        val apiKey: String,
        val siteGroupIds: Map<String, String>,
        val typesMapping: Map<String, Set<String>>
    ) : UserProfileConfig()

    /**
     * The in-house data id service: its environment name, api key and how often the rotating id
     * changes.
     */
    data class InHouseData(
        val environment: String,
        val apiKey: String,
        val rotatingFrequencyInDays: Int?
    ) : UserProfileConfig()
}

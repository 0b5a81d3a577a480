package be.pellatix.advertising.userprofile.config

import be.pellatix.advertising.userprofile.base.annotation.Generated
import kotlinx.serialization.Serializable

@Serializable
@Generated
data class InitConfig(
    val debug: Boolean = false,
    val altetra: Altetra? = null,
    val inHouseData: InHouseData? = null
) {
    @Serializable
    @Generated
    data class Altetra(
        val username: String,
        val apiKey: String,
        val persistedQueryIds: Map<String, String>? = emptyMap(),
        val siteGroupIds: List<SiteGroup>,
    ) {
        @Serializable
        @Generated
        data class SiteGroup(
            val type: String,
            val siteGroupIds: List<String>
        )
    }

    @Serializable
    @Generated
    data class InHouseData(
        val dmoiApiKey: String,
        val rdmoiRotatingFrequencyInDays: Int? = null
    )
}

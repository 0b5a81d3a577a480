package nl.garnolin.mcdpg.amalia.game.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A game of the v1 games API.
 */
@Serializable
data class GameDto(
    val id: String,
    val title: String,
    val url: String,
    @SerialName("share_url") val shareUrl: String? = null,
    val thumbnail: String? = null,
    val orientation: String? = null,
    @SerialName("preroll_ads_enabled") val prerollAdsEnabled: Boolean = false,
    val status: String,
)

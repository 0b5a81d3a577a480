package nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto

import kotlinx.serialization.Serializable

/**
 * The brand's ad settings as the ad service sends them.
 */
@Serializable
public data class AdSettingsResponse(
    val maxRedirects: Int? = null,
    val loadVideoTimeout: Long? = null,
)

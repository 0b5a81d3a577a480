package nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto

import kotlinx.serialization.Serializable

/**
 * The ad service's answer: the ad tag address the player loads its ads from.
 */
@Serializable
public data class AdTagUrlResponse(val adTagUrl: String)

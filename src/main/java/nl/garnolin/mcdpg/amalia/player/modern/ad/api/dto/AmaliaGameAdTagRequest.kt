package nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto

import kotlinx.serialization.Serializable

/**
 * What the ad service needs to pick the ad shown before a game.
 */
@Serializable
public data class AmaliaGameAdTagRequest(
    val gameId: String,
    val tcString: String? = null,
)

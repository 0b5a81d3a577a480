package nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto

import kotlinx.serialization.Serializable

/**
 * The ad settings request; it carries no values, the brand is in its address.
 */
@Serializable
public class AdSettingsRequest

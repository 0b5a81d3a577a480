/*
 * Decodes the bundles response as a list of short bundles.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class ShortBundlesDto(val bundles: List<ShortBundleDto>)

/*
 * The slug under which a list or bundle is tracked.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackingDto(val slug: String)

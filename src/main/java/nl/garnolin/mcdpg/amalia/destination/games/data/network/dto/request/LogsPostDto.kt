/*
 * Serializable request body carrying log entries, each a string-to-string map.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request

import kotlinx.serialization.Serializable

@Serializable
data class LogsPostDto(val logs: List<Map<String, String>>)

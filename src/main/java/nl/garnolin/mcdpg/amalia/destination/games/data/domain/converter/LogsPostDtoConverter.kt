package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.request.LogsPostDto

/**
 * Converting log entries to a [LogsPostDto]; no entries give an empty list.
 */
internal class LogsPostDtoConverter {
    fun from(logs: List<Map<String, String>>?) = LogsPostDto(logs = logs.orEmpty())
}

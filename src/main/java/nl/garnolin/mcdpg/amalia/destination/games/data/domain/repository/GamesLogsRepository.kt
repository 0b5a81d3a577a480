/*
 * Sends game logs to the API. Each method first turns its arguments into a request object with its
 * converter, then posts it and returns the API's result unchanged, so success or failure comes
 * straight from the network call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository

import android.graphics.Bitmap
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageLogPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.LogsPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class GamesLogsRepository(
    private val api: GamesDestinationBffApi.Logs,
    private val logsPostDtoConverter: LogsPostDtoConverter,
    private val imageLogPostDtoConverter: ImageLogPostDtoConverter
) {

    suspend fun postImage(tag: String, image: Bitmap, log: Map<String, String>): AmaliaResult<Unit> {
        val dto = imageLogPostDtoConverter.from(tag, image, log)
        return api.postImageLog(dto)
    }

    /**
     * A null list is handed to the converter as it is, so the converter decides how that case is
     * sent.
     */
    suspend fun postLogs(logs: List<Map<String, String>>?): AmaliaResult<Unit> {
        val dto = logsPostDtoConverter.from(logs)
        return api.postLogs(dto)
    }
}

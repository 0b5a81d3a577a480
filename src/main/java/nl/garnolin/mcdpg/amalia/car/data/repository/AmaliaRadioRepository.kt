/*
 * Reads the radio sections from the car API and finds stations in them. findRadioStation calls
 * getRadioStationSections, so each lookup fetches the whole radio tab again. It searches all
 * sections in order and the first matching id wins, so a station listed in two sections resolves
 * to its first occurrence.
 */
package nl.garnolin.mcdpg.amalia.car.data.repository

import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStation
import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStationSection
import nl.garnolin.mcdpg.amalia.car.data.network.CarApi
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The car's radio stations, fetched from the API on each request.
 */
internal class AmaliaRadioRepository(private val api: CarApi) {
    /**
     * Unwraps the sections of a successful response; a failure passes through untouched.
     */
    suspend fun getRadioStationSections(): AmaliaResult<List<AmaliaCarRadioStationSection>> =
        when (val result = api.getRadio()) {
            is AmaliaResult.Success -> AmaliaResult.Success(result.value.sections)
            is AmaliaResult.Failure -> result
        }

    /**
     * A station that is not in the list is a failure without streams.
     */
    suspend fun findRadioStation(id: String): AmaliaResult<AmaliaCarRadioStation> =
        when (val result = getRadioStationSections()) {
            is AmaliaResult.Success ->
                result.value.flatMap { it.stations }.firstOrNull { it.id == id }
                    ?.let { AmaliaResult.Success(it) }
                    ?: AmaliaResult.Failure(AmaliaAudioNoStreamsException())
            is AmaliaResult.Failure -> result
        }
}

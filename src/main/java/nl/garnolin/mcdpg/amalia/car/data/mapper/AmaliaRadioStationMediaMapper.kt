/*
 * Maps car radio station data onto the player's audio model, copying id, name and thumbnail and
 * tagging the playback as radio.
 */
package nl.garnolin.mcdpg.amalia.car.data.mapper

import nl.garnolin.mcdpg.amalia.car.data.model.radio.AmaliaCarRadioStation
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaAudioNoStreamsException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * The live audio playable of a radio station; a station without a stream can't be played.
 */
internal class AmaliaRadioStationMediaMapper {
    fun create(station: AmaliaCarRadioStation): AmaliaAudioPlayable {
        val streamUrl = station.streamUrl
        // Null, empty and whitespace-only URLs all throw, so callers never get a playable without
        // a usable URL; for example, streamUrl "  " throws.
        if (streamUrl.isNullOrBlank()) throw AmaliaAudioNoStreamsException()
        // After the check, streamUrl is smart-cast to a non-null String.
        return AmaliaAudioPlayable(
            mediaId = station.id,
            type = PlaybackType.Audio.Radio,
            url = streamUrl,
            title = station.name,
            imageUrl = station.thumbnail,
        )
    }
}

/*
 * Names the two kinds of source that a car media id can become: a podcast intent that still needs
 * resolving, or a radio playable that can be mapped directly.
 */
package nl.garnolin.mcdpg.amalia.car.ui.player

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

internal sealed interface CarMediaSource {
    data class Podcast(val intent: AmaliaPodcastIntent) : CarMediaSource
    data class Radio(val playable: AmaliaAudioPlayable) : CarMediaSource
}

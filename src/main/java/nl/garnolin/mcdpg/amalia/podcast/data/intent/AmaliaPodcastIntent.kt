package nl.garnolin.mcdpg.amalia.podcast.data.intent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters

/**
 * A request to play one podcast episode, by its MyChannels id, with the tracking of the player that
 * asks for it; AmaliaPodcastIntentResolver turns it into a playable.
 */
@Parcelize
public data class AmaliaPodcastIntent(
    val id: String,
    val trackingParameters: AmaliaAudioTrackingParameters,
) : Parcelable

package nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

/**
 * Represents an action that can be executed when not logged in.
 * When saved to an [AmaliaAuthActionQueue], and the user subsequently logs in, the action will be executed.
 *
 */
public sealed interface AmaliaAuthAction : Parcelable {

    /**
     * Starts the given intent.
     *
     * @property type The type associated with the given intent.
     * @property intent The intent to start.
     */
    @Parcelize
    public data class StartIntent(
        public val type: Type,
        public val intent: Intent,
    ) : AmaliaAuthAction {

        /**
         * The type of the intent to start.
         */
        public enum class Type { Service, Activity }
    }

    /**
     * Starts playback of an [AmaliaPodcastIntent].
     *
     * @property intent The intent containing the information of the podcast to play.
     */
    @Parcelize
    public data class PlayPodcast(public val intent: AmaliaPodcastIntent) : AmaliaAuthAction

    /**
     * Starts playback of a radio station given as an [AmaliaAudioPlayable].
     *
     * @property playable The radio audio item to play.
     */
    @Parcelize
    public data class PlayRadio(public val playable: AmaliaAudioPlayable) : AmaliaAuthAction

    /**
     * Starts playback of an audio article, using the given metadata.
     *
     * @property articleAudioMetadata The audio metadata of the article.
     * @property trackingParameters The tracking parameters to use.
     */
    @Parcelize
    public data class PlayArticleAudio(
        public val articleAudioMetadata: MCDPGArticleAudioMetadata,
        public val trackingParameters: AmaliaAudioTrackingParameters,
    ) : AmaliaAuthAction
}

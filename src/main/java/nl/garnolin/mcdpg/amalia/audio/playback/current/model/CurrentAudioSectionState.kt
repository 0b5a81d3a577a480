package nl.garnolin.mcdpg.amalia.audio.playback.current.model

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * The state of the current section of the widget
 */
public sealed interface CurrentAudioSectionState {

    /**
     * The current section is the main section.
     */
    public data class Main(
        val isPlaying: Boolean,
        val currentSpeed: String,
        val title: String?,
        val shareInfo: ShareInfo?,
        val progressFraction: Float?,
        val progressTime: AmaliaAccessibleDuration?,
        val totalDuration: AmaliaAccessibleDuration?,
        val descriptionHtml: String?,
        val controls: List<CurrentAudioControl>,
        val change: Change,
        val typeTag: CurrentAudioTypeTag,
        val showSeekbar: Boolean
    ) : CurrentAudioSectionState {

        /**
         * Directions of the change in the current audio information
         *
         * - [ForwardsInQueue]: The next up audio is now the currently playing audio
         * - [BackwardsInQueue]: The previous audio is now the currently playing audio
         * - [Other]: The currently playing audio has changed but not in either of the above directions
         */
        public enum class Change {
            /**
             * Main is a data class, so change takes part in equals and hashCode: two states with
             * the same content but a different change are not equal. Other covers any switch that
             * is not a single step forwards or backwards in the queue.
             */
            ForwardsInQueue, BackwardsInQueue, Other
        }
    }

    /**
     * The current section is the queue section.
     */
    public data class Queue(
        val currentItem: MCDPGArticleAudioMetadata,
        val nextItems: List<MCDPGArticleAudioMetadata>,
        val currentSpeed: String
    ) : CurrentAudioSectionState
}

/*
 * Turns ExoPlayer playback state changes into calls on the shared OmnyAnalyticsHandler singleton.
 * The first ready state opens a session for an Omny or MyChannels podcast source. After that,
 * playWhenReady records Start or Stop, buffering records Stop, and idle or ended records Stop and
 * commits.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import com.google.android.exoplayer2.analytics.AnalyticsListener

class OmnyTrackingManager(val stateMachine: StateMachine) {

    /**
     * Cleared on idle or end, so a session is started only on the first ready state after that,
     * not on every pause and resume.
     */
    private var isReady = false

    private fun onMyChannelsPodcastMediaSourceReady(mediaSource: MyChannelsPodcastMediaSource) {
        val podcastEpisode = mediaSource.extra?.podcastEpisode
        // An episode missing either id starts no session, and the handler records events only
        // while some session is open.
        if (podcastEpisode != null &&
            podcastEpisode.organisationId.isNotEmpty() &&
            podcastEpisode.omnyStudioClipId.isNotEmpty()
        ) {
            OmnyAnalyticsHandler.start(
                podcastEpisode.omnyStudioClipId,
                podcastEpisode.organisationId
            )
        }
    }
    private fun onOmnyMediaSourceReady(mediaSource: OmnyMediaSource) {
        OmnyAnalyticsHandler.start(mediaSource.clipId, mediaSource.organisationId)
    }

    private fun onPlayerStateIdleOrEnded(eventTime: AnalyticsListener.EventTime) {
        isReady = false
        // Stop goes in before commit, so the committed body ends with the last position; commit
        // then closes the handler's session.
        OmnyAnalyticsHandler.stopEvent(eventTime.currentPlaybackPositionMs)
        OmnyAnalyticsHandler.commit()
    }

    fun onPlayerStateBuffering(eventTime: AnalyticsListener.EventTime) {
        OmnyAnalyticsHandler.stopEvent(eventTime.currentPlaybackPositionMs)
    }

    fun onPlayerStateEnded(eventTime: AnalyticsListener.EventTime) {
        onPlayerStateIdleOrEnded(eventTime)
    }

    fun onPlayerStateIdle(eventTime: AnalyticsListener.EventTime) {
        onPlayerStateIdleOrEnded(eventTime)
    }

    fun onPlayerStateReady(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean) {
        if (!isReady) {
            val mediaSource = stateMachine.state.mediaSource
            when (mediaSource) {
                is OmnyMediaSource -> onOmnyMediaSourceReady(mediaSource)
                is MyChannelsPodcastMediaSource -> onMyChannelsPodcastMediaSourceReady(mediaSource)
                else -> {}
            }
        }
        isReady = true
        val currentTime = eventTime.currentPlaybackPositionMs
        // For example, ready with playWhenReady true at 12000 ms adds Start at 12000; the handler
        // drops a repeat of the same event type.
        if (playWhenReady) {
            OmnyAnalyticsHandler.startEvent(currentTime)
        } else {
            OmnyAnalyticsHandler.stopEvent(currentTime)
        }
    }

    fun validate() =
        stateMachine.state.mediaSource is OmnyMediaSource || stateMachine.state.mediaSource is MyChannelsPodcastMediaSource
}

/*
 * Maps ExoPlayer playback state changes to Omny sessions and Start/Stop events, but only for Omny
 * and MyChannels podcast media sources. The first ready state after an idle or ended state opens a
 * session with the source's clip and organisation ids. Each ready state then records Start when
 * playWhenReady is true and Stop otherwise. Buffering records Stop once ready, and idle or ended
 * records Stop, commits the session and clears isReady so the next ready state opens a fresh
 * session.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import com.google.android.exoplayer2.analytics.AnalyticsListener

internal class OmnyTrackerReducer(val stateMachine: StateMachine) {
    /**
     * True from a ready state until the next idle or ended state; it keeps later ready states from
     * starting a new session.
     */
    private var isReady = false

    private fun onMyChannelsPodcastMediaSourceReady(source: MyChannelsPodcastMediaSource) {
        val podcastEpisode = source.extra?.podcastEpisode ?: return

        // If either id is empty no session opens, so OmnyTrackerManager drops the Start and Stop
        // events while none is open.
        if (podcastEpisode.organisationId.isNotEmpty() && podcastEpisode.omnyStudioClipId.isNotEmpty()) {
            OmnyTrackerManager.start(
                mediaId = podcastEpisode.omnyStudioClipId,
                organisationId = podcastEpisode.organisationId
            )
        }
    }

    private fun onOmnyMediaSourceReady(source: OmnyMediaSource) {
        OmnyTrackerManager.start(
            mediaId = source.clipId,
            organisationId = source.organisationId
        )
    }

    private fun onPlayerStateReady(timestamp: Long, playWhenReady: Boolean) {
        if (!isReady) {
            val mediaSource = stateMachine.state.mediaSource

            when (mediaSource) {
                is OmnyMediaSource -> onOmnyMediaSourceReady(mediaSource)
                is MyChannelsPodcastMediaSource -> onMyChannelsPodcastMediaSourceReady(mediaSource)
                else -> {}
            }
        }

        isReady = true

        if (playWhenReady) {
            OmnyTrackerManager.startEvent(timestamp)
        } else {
            OmnyTrackerManager.stopEvent(timestamp)
        }
    }

    fun validate(): Boolean {
        return stateMachine.state.mediaSource is OmnyMediaSource || stateMachine.state.mediaSource is MyChannelsPodcastMediaSource
    }

    fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        if (!validate()) return

        // The playback position in milliseconds, not wall-clock time, is what each event records.
        val timestamp = eventTime.currentPlaybackPositionMs

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        when (playbackState) {
            3 -> onPlayerStateReady(timestamp, playWhenReady)
            // Buffering before the first ready state sends nothing, since no session has been
            // opened yet.
            2 -> if (isReady) OmnyTrackerManager.stopEvent(timestamp)
            1, 4 -> {
                isReady = false
                OmnyTrackerManager.stopEvent(timestamp)
                OmnyTrackerManager.commit()
            }
            else -> {}
        }
    }
}

package nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.data

import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisode

/**
 * An episode to continue listening to: its playback history, and the episode as fetched again,
 * or null when that fetch gave nothing.
 */
data class ContinueListeningItem(
    val historyItem: HistoryItemInProgress,
    val freshData: MyChannelsPodcastEpisode?,
)

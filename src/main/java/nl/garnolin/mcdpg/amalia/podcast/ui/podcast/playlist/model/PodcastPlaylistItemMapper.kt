/*
 * Turns enriched podcast episodes into playlist row data, using each episode's position in the
 * list as its index. mapToItems walks the list and hands each episode to mapToItem, which fills
 * the subtitle, the progress fraction and the premium flag. The SDK settings supply the locale for
 * the date, and the UI settings supply the premium label image.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.model

import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.ext.toMinutes
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData
import nl.garnolin.mcdpg.amalia.podcast.data.model.domain.AmaliaMyChannelsPodcastEpisodeEnriched
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiSettings
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class PodcastPlaylistItemMapper(
    private val amaliaSdkSettings: AmaliaSdkSettings,
    private val podcastUiSettings: AmaliaPodcastUiSettings
) {

    /**
     * The output has the same length and order as the input, and an empty list gives an empty
     * list.
     */
    fun mapToItems(episodes: List<AmaliaMyChannelsPodcastEpisodeEnriched>): List<PodcastPlaylistItemData> {
        return episodes.mapIndexed { index, episode ->
            mapToItem(index, episode)
        }
    }

    private fun mapToItem(index: Int, episode: AmaliaMyChannelsPodcastEpisodeEnriched): PodcastPlaylistItemData {
        // Every item starts as Stopped, since the play state is not read from the episode here.
        return PodcastPlaylistItemData(
            index = index,
            id = episode.podcastEpisode.id,
            title = episode.podcastEpisode.title,
            subtitle = getSubtitle(episode.podcastEpisode),
            lastModified = episode.lastModified,
            progressFraction = getProgressFraction(episode),
            isPremium = episode.podcastEpisode.contentAccessCategory.isPremium,
            playState = PodcastPlaylistItemData.PlayState.Stopped,
            premiumResId = podcastUiSettings.premiumLabelInlineImage
        )
    }

    /**
     * A completed episode always shows full progress, whatever fraction it has stored: completed
     * with 0.4 gives 1f. Otherwise the stored fraction is passed on unchanged.
     */
    private fun getProgressFraction(episode: AmaliaMyChannelsPodcastEpisodeEnriched): Float {
        return if (episode.isCompleted) 1f else episode.playthroughFraction
    }

    /**
     * For example, a duration that converts to 12 minutes gives "12 min • " followed by the
     * formatted publication date.
     */
    private fun getSubtitle(podcastEpisode: MyChannelsPodcastEpisodeData): String {
        return "${podcastEpisode.durationMs.toMinutes()} min • ${getPublishedDate(podcastEpisode)}"
    }

    /**
     * The date text follows the SDK's formatLocale setting.
     */
    private fun getPublishedDate(podcastEpisode: MyChannelsPodcastEpisodeData): String {
        return podcastEpisode.publicationTimeStampMs.toDisplayDateString(amaliaSdkSettings.formatLocale)
    }
}

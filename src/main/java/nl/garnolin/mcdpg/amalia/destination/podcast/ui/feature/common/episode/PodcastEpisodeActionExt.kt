/*
 * Builds the actions offered for a podcast episode on the detail and home screens. Each entry
 * wraps a callback that sends a screen-specific action carrying this episode. Entries are filtered
 * with takeIf inside listOfNotNull by the bookmarking flag, the bookmark state and whether
 * shareUrl is set.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction.Button.AddBookmark
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction.Button.RemoveBookmark
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction.Button.Share
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction.Text
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.PodcastDetailAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction

/**
 * The two bookmark conditions are exclusive on isBookmarked, so at most one bookmark button
 * appears, and both send the same ToggleBookmark. For example, with bookmarking enabled, a
 * bookmarked episode and a null shareUrl, the result is just [RemoveBookmark].
 */
internal fun AmaliaPodcastDestinationEpisode.getDetailActions(
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastDetailAction) -> Unit,
): List<PodcastEpisodeAction.Button> =
    listOfNotNull(
        AddBookmark { onAction(PodcastDetailAction.ToggleBookmark(episode = this)) }
            .takeIf { isBookmarkingEnabled && !isBookmarked },
        RemoveBookmark { onAction(PodcastDetailAction.ToggleBookmark(episode = this)) }
            .takeIf { isBookmarkingEnabled && isBookmarked },
        Share { onAction(PodcastDetailAction.ShareEpisode(episode = this)) }
            .takeIf { shareUrl != null },
    )

/**
 * Returns a mix of buttons and text actions. When isBookmarkingEnabled is false, no bookmark entry
 * appears whatever the other flags say.
 */
internal fun AmaliaPodcastDestinationEpisode.getHomeActions(
    isBookmarkingEnabled: Boolean,
    isBookmarkItem: Boolean = false,
    isContinueListeningItem: Boolean = false,
    onAction: (PodcastHomeAction) -> Unit,
): List<PodcastEpisodeAction> {
    // Entries keep list order. In a bookmark item the remove action moves from a button to a text
    // entry placed after Share. For example, bookmarked with isBookmarkItem and
    // isContinueListeningItem true and shareUrl set gives [Share, Text.RemoveBookmark,
    // Text.ResetProgress].
    return listOfNotNull(
        AddBookmark { onAction(PodcastHomeAction.ToggleEpisodeBookmark(episode = this)) }
            .takeIf { isBookmarkingEnabled && !isBookmarked },
        RemoveBookmark { onAction(PodcastHomeAction.ToggleEpisodeBookmark(episode = this)) }
            .takeIf { isBookmarkingEnabled && isBookmarked && !isBookmarkItem },
        Share { onAction(PodcastHomeAction.ShareEpisode(episode = this)) }
            .takeIf { shareUrl != null },
        Text.RemoveBookmark { onAction(PodcastHomeAction.ToggleEpisodeBookmark(episode = this)) }
            .takeIf { isBookmarkingEnabled && isBookmarked && isBookmarkItem },
        Text.ResetProgress { onAction(PodcastHomeAction.ResetEpisodeProgress(episode = this)) }
            .takeIf { isContinueListeningItem },
    )
}

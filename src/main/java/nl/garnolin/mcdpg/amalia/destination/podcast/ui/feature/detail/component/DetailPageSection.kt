/*
 * Renders one section of the podcast detail page, choosing the composable by the section's
 * subtype: a Hero section becomes the DetailHeader and an Episode section becomes a
 * PodcastEpisodeTile. Interactions from either are wrapped in PodcastDetailAction values and
 * passed to the single onAction callback, and showAsSkeleton is forwarded unchanged to both.
 * Episode tiles are narrowed on tablets using the device info from LocalAmaliaDeviceInfo. A
 * preview composable renders a section inside the podcast preview root.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getDetailActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.PodcastDetailAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header.DetailHeader
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun DetailPageSection(
    section: AmaliaPodcastDestinationDetailPageSection?,
    favouritesParameters: FavouritesParameters,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastDetailAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // Episodes take a narrower width on tablets
    val widthFraction =
        if (LocalAmaliaDeviceInfo.current.isTablet) {
            // On a tablet a tile gets 70 percent of the available width, for example 700 dp of a
            // 1000 dp container, and the 10 dp horizontal padding is then applied inside those 700
            // dp.
            0.7F
        } else {
            1F
        }
    // The section is nullable, so null and any subtype other than Hero or Episode fall through to
    // the empty else branch and draw nothing.
    when (section) {
        is AmaliaPodcastDestinationDetailPageSection.Hero -> {
            // The header's expand and listen callbacks are turned into ShowHeroInfo and
            // PlayFirstEpisode actions, so every event still reaches the caller through onAction.
            DetailHeader(
                detailHighlight = section,
                favouritesParameters = favouritesParameters,
                onExpandDescriptionClick = { onAction(PodcastDetailAction.ShowHeroInfo(section)) },
                onListenClick = { onAction(PodcastDetailAction.PlayFirstEpisode) },
                showAsSkeleton = showAsSkeleton,
            )
        }
        is AmaliaPodcastDestinationDetailPageSection.Episode -> {
            val episode = section.episodeData
            // The tile's actions are built from the episode together with the bookmarking flag and
            // the same onAction handler.
            val actions = episode.getDetailActions(isBookmarkingEnabled, onAction)
            // Tapping the tile sends the whole episode for the details view, while the play button
            // sends only the episode id.
            PodcastEpisodeTile(
                episode = episode,
                onClick = {
                    onAction(PodcastDetailAction.ShowEpisodeDetails(episode))
                },
                onPlayClick = {
                    onAction(PodcastDetailAction.PlayEpisode(episode.id))
                },
                actions = actions,
                modifier =
                    Modifier
                        .fillMaxWidth(widthFraction)
                        .padding(horizontal = 10.dp),
                showAsSkeleton = showAsSkeleton,
            )
        }

        else -> {}
    }
}

@Preview
@Composable
fun PreviewDetailPageSection() {
    PodcastDestinationPreviewRoot {
        // showAsSkeleton is left at its default of false, and onAction ignores every action.
        DetailPageSection(
            section = DetailMockData.detailHighlight,
            favouritesParameters = FavouritesParameters.EMPTY,
            isBookmarkingEnabled = true,
            onAction = {},
        )
    }
}

/*
 * Shows one home-page hero section as a single lazy-list item: a horizontal pager with one hero
 * per series, and a page indicator below it. PodcastHeroBlock extends LazyListScope, so it must be
 * called inside a LazyColumn's content, as the preview does. Each page is built by PagerItem,
 * which maps a series onto PodcastHero. Taps reach the caller through onAction as
 * PodcastHomeAction values, either to open the series description or the series itself.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHeroSeries
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.PodcastHero
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroPrimaryButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

internal fun LazyListScope.PodcastHeroBlock(
    section: AmaliaPodcastDestinationHomePageSection.HeroBlock,
    onAction: (PodcastHomeAction) -> Unit
) {
    val items = section.items

    item {
        // The page count is a lambda reading items.size, so the pager follows the section's list;
        // an empty list gives zero pages and an indicator with a count of zero.
        val pagerState = rememberPagerState(
            pageCount = { items.size }
        )

        val horizontalAlignment = Alignment.CenterHorizontally
        val verticalArrangement = Arrangement.Top

        Column(
            horizontalAlignment = horizontalAlignment,
            verticalArrangement = verticalArrangement
        ) {
            // Composing one page beyond each side of the viewport keeps the neighbouring heroes
            // ready while swiping.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 1,
                verticalAlignment = Alignment.CenterVertically
            ) { index ->
                val item = items[index]
                PagerItem(item, onAction)
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Reading currentPage here recomposes the indicator whenever the visible page changes.
            PodcastHeroBlockPageIndicator(pagerState.currentPage, pagerState.pageCount)

            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
private fun PagerItem(
    series: AmaliaPodcastDestinationHeroSeries,
    onAction: (PodcastHomeAction) -> Unit
) {
    val info = PodcastInfo(
        series.name,
        series.description,
        series.podcastImageUrl
    )

    // The description callback is remembered with info and onAction as keys, so the same lambda is
    // reused until one of them changes.
    PodcastHero(
        series.name,
        series.description,
        series.podcastImageUrl,
        series.backgroundImageUrl,
        remember(info, onAction) {
            { -> onAction(PodcastHomeAction.OpenSeriesDescription(info)) }
        },
        {
            // The call-to-action button appears only when the series has callToActionText; when it
            // is null, the slot stays empty.
            series.callToActionText?.let {
                PodcastHeroPrimaryButton(
                    it,
                    {
                        // This action carries only the series id, while the description action
                        // carries the full PodcastInfo.
                        onAction(
                            PodcastHomeAction.OpenSeries(series.id)
                        )
                    }
                )
            }
        }
    )
}

/**
 * Renders the preview in night mode on the Pixel 9 device profile.
 */
@Preview(
    device = "id:pixel_9",
    uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PreviewPodcastHeroBlock() {
    PodcastDestinationPreviewRoot {
        LazyColumn {
            PodcastHeroBlock(
                section = PodcastHomeMockData.heroBlock,
                onAction = {}
            )
        }
    }
}

/*
 * Stacks the toolbar above the explore page. The feedback callback goes to the toolbar, and the
 * scroll signal, back action and click callbacks pass unchanged to ExplorePage. It holds no state
 * and resolves no dependencies, so all behaviour comes from its parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore.ExplorePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget.HomeToolbar

@Composable
internal fun HomePageContent(
    scrollToTop: Flow<Unit>,
    onBack: () -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    onNewsItemClick: (NewsItemClickEvent) -> Unit,
    onFeedbackClick: (() -> Unit)?
) {
    // Column order puts the toolbar first, above the explore content.
    Column {
        HomeToolbar(onFeedbackClick = onFeedbackClick)
        ExplorePage(
            scrollToTop = scrollToTop,
            onBack = onBack,
            onNewsItemClick = onNewsItemClick,
            onBundleClick = onBundleClick,
            onGameClick = onGameClick,
        )
    }
}

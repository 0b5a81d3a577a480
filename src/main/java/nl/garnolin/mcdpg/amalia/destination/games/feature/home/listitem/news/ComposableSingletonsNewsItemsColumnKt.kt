/*
 * Holds a stored preview composable that puts the news column section inside a lazy column filling
 * the available space. It feeds that section a Ready state built from mock news items.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData

object ComposableSingletonsNewsItemsColumnKt {

    // Preview content: the news column filled with mock news items, clicks are ignored.
    internal val lambda1: @Composable () -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The Ready state wraps the mock list directly, so the preview shows the same items on
            // each render with no loading step.
            newsColumn(
                HomeListState.Explore.News.Ready(GamesDestinationMockData.newsItems.newsItems)
            ) { }
        }
    }
}

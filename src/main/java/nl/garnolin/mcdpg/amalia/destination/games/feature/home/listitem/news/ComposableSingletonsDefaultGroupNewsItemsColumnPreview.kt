/*
 * Holds one stored composable lambda that renders NewsItemsColumnPreview.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news

import androidx.compose.runtime.Composable

object ComposableSingletonsDefaultGroupNewsItemsColumnPreview {

    internal val lambda1: @Composable () -> Unit = {
        NewsItemsColumnPreview()
    }
}

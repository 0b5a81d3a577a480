/*
 * Holds one shared composable lambda that shows PodcastHeroBlock, filled with
 * PodcastHomeMockData.heroBlock, inside a LazyColumn.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

object ComposableSingletonsPodcastHeroBlockKt {

  @JvmField
  var lambda_1: @Composable () -> Unit = @Composable {
    LazyColumn {
      // PodcastHeroBlock is called in LazyColumn's list-builder scope, not a composable one; the
      // empty lambda makes its second argument do nothing.
      PodcastHeroBlock(
        PodcastHomeMockData.heroBlock,
        {
        },
      )
    }
  }
}

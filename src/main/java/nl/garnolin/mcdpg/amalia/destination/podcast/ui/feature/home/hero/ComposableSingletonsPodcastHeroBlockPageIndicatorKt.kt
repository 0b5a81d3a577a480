/*
 * Holds one shared composable lambda drawing PodcastHeroBlockPageIndicator with the fixed
 * arguments 2 and 5.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import androidx.compose.runtime.Composable

object ComposableSingletonsPodcastHeroBlockPageIndicatorKt {

  @JvmField
  var lambda_1: @Composable () -> Unit = @Composable {
    PodcastHeroBlockPageIndicator(
      2,
      5,
    )
  }
}

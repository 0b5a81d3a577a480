/*
 * Holds one shared composable lambda that draws PreviewPodcastHeroBlock; the top-level b_2 value
 * for that preview receives it as an argument.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import androidx.compose.runtime.Composable

object ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturehomeheroDefaultGroupPreviewPodcastHeroBlockKt {

  @JvmField
  var lambda_1: @Composable () -> Unit = @Composable {
    PreviewPodcastHeroBlock()
  }
}

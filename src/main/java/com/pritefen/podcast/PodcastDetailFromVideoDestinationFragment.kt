/*
 * Shows a podcast detail screen opened from a video by hosting a Compose destination inside a
 * fragment's view. onCreateView reads the show id from the fragment arguments and builds a
 * ComposeView whose content gets that id and a back callback. It then records an analytics event
 * once the view exists. The back callback pops one entry off this fragment's NavController stack.
 */
package com.pritefen.podcast

import analytics2.AnalyticsService2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pritefen.mcdpg.PodcastDestinationFromVideoDestination

/**
 * Fragment hosting the podcast detail destination opened from a video.
 * Extracts showId argument and supplies a composable to render the destination.
 */
class PodcastDetailFromVideoDestinationFragment : Fragment() {

  companion object {

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView {
    return ComposeView(requireContext()).apply {
      // Ties disposal of the composition to the destruction of the fragment's view lifecycle, not
      // to window detachment.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      // The id is read once, before setContent. Recompositions reuse it, and a missing bundle or
      // key falls back to an empty string.
      val showId = arguments?.getString("showId").orEmpty()
      setContent {
        PodcastDestinationFromVideoDestination(
          showId = showId,
          onBack = ::onBack
        )
      }
    }.also { AnalyticsService2.track("podcast_destination_opened", HashMap()) }
  }

  private fun onBack() {
    findNavController().navigateUp()
  }
}

/*
 * Hosts the podcast Compose destination in a fragment and forwards repeat-selection signals to it.
 * run() comes from Callback2 and pushes a Unit into refreshEvents, which the composable receives
 * as reselect. onCreateView passes the raw argument bundle, that flow and a back callback into the
 * content, then records an analytics event. The back callback navigates up through this fragment's
 * NavController.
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
import app.section.Callback2
import com.pritefen.mcdpg.PodcastDestination
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Fragment hosting the podcast destination.
 * Passes arguments, refresh events and a navigation callback to the composable.
 */
class PodcastFragment : Fragment(), Callback2 {

  // Emits once each time run() is called; collected by the composable
  private val refreshEvents = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  override fun run() {
    // tryEmit never suspends. The flow has no replay, so a signal sent while nothing is collecting
    // is lost. If one value is still waiting in the single buffer slot, a newer emission replaces
    // it.
    refreshEvents.tryEmit(Unit)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): ComposeView {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // arguments may be null, and the composable receives it unchanged.
        PodcastDestination(
          data = arguments,
          reselect = refreshEvents,
          onBack = ::onBack
        )
      }
    }.also { AnalyticsService2.track("podcast_destination_opened", HashMap()) }
  }

  private fun onBack() {
    findNavController().navigateUp()
  }
}

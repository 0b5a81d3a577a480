package com.pritefen.mcdpg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.section.Callback2
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The video tab: hosts the media SDK's video destination, opened at the deep link the arguments
 * carry under "deeplink_videos"; a reselected tab is passed on to the destination.
 */
class VideoDestinationFragment : Fragment(), Callback2 {

    private val reselect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                VideoDestination(arguments, reselect) { findNavController().navigateUp() }
            }
        }

    override fun run() {
        reselect.tryEmit(Unit)
    }
}

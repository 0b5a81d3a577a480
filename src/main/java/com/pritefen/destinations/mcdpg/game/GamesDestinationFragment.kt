package com.pritefen.destinations.mcdpg.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.games.GamesDestination
import app.section.Callback2
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The fun tab and the game details page: hosts the media SDK's games destination at the route the
 * arguments carry under "route", the games home when there is none; a reselected tab is passed on.
 */
class GamesDestinationFragment : Fragment(), Callback2 {

    private val reselect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val route = arguments?.let { BundleCompat.getParcelable(it, "route", GamesDestinationRoute::class.java) }
            ?: GamesDestinationRoute.Home
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                GamesDestination(route, reselect) { findNavController().navigateUp() }
            }
        }
    }

    override fun run() {
        reselect.tryEmit(Unit)
    }
}

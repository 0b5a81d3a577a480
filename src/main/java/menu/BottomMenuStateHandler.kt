/*
 * Slides the bottom navigation bar, its shadow and the podcast mini player down or back up, driven
 * by the current navigation destination and by menu events from a shared bus. Both inputs call
 * expand or collapse. These share the state field, so the animations start only when the state
 * actually changes. The listeners exist only while the flow from observeState is collected.
 */
package menu

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import com.pritefen.MainTab
import com.pritefen.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BottomMenuStateHandler(
    private val resources: Resources,
    val navigationView: View,
    val navigationShadow: View,
    val navController: NavController,
    val podcastMiniPlayer: View
) {

    /**
     * Read once, so all three animators move their views the same distance and stay aligned.
     */
    private val translationDistance = resources.getDimension(R.dimen.bottom_menu_translation_distance)

    /**
     * Each animator runs from the view's current offset to translationDistance on start, and back
     * again on reverse.
     */
    private val navigationViewAnimator by lazy { ObjectAnimator.ofFloat(navigationView, "translationY", translationDistance) }
    private val shadowAnimator by lazy { ObjectAnimator.ofFloat(navigationShadow, "translationY", translationDistance) }
    private val miniPlayerAnimator by lazy { ObjectAnimator.ofFloat(podcastMiniPlayer, "translationY", translationDistance) }

    /**
     * Starts as EXPAND, so the first collapse runs the animators and a first expand does nothing.
     */
    private var state = MenuState.EXPAND

    /**
     * These are destinations that always show the menu: the listed ids plus the tab id of every
     * MainTab entry.
     */
    private val topLevelDestinationIds = hashSetOf(
        R.id.initialProfileFragmentId,
        R.id.homeTabFragment,
        R.id.liveTabFragmentId,
        R.id.aboutFragment,
        R.id.offlineSongsFragmentV2,
        R.id.offlineSongsFragment,
        R.id.mostRecentVideosFragment
    ) + MainTab.entries.map { it.tabId }

    private val destinationListener = OnDestinationChangedListener { controller, destination, _ ->
        updateForDestination(destination.id, controller)
    }

    /**
     * Animates only on a change from EXPAND to COLLAPSE. The visibility check runs every time, so
     * a collapse after hideMiniPlayer shows the player again.
     */
    private fun collapse() {
        if (state == MenuState.EXPAND) {
            state = MenuState.COLLAPSE
            navigationViewAnimator.start()
            shadowAnimator.start()
            miniPlayerAnimator.start()
        }

        if (podcastMiniPlayer.isInvisible) {
            podcastMiniPlayer.isVisible = true
        }
    }

    /**
     * Reverse returns the views to their offset from before the collapse. The mini player is shown
     * again in case hideMiniPlayer hid it.
     */
    private fun expand() {
        if (state == MenuState.COLLAPSE) {
            state = MenuState.EXPAND
            navigationViewAnimator.reverse()
            shadowAnimator.reverse()
            miniPlayerAnimator.reverse()
            podcastMiniPlayer.isVisible = true
        }
    }

    private fun updateForDestination(id: Int, navController: NavController) {
        if (id in topLevelDestinationIds) {
            expand()
        } else {
            // For example, opening artistFragment while searchFragment is on the back stack
            // collapses the menu, and opening it from elsewhere expands it.
            when (id) {
                R.id.nowPlayingFragment -> hideMiniPlayer()
                R.id.shareSongBottomSheet, R.id.artistFragment, R.id.recentArtistFragment -> {
                    if (navController.hasBackStackEntry()) {
                        collapse()
                    } else {
                        expand()
                    }
                }
                else -> collapse()
            }
        }
    }

    /**
     * The order matters here. collapse would make an invisible player visible again, so hiding has
     * to come after it.
     */
    private fun hideMiniPlayer() {
        collapse()
        podcastMiniPlayer.isInvisible = true
    }

    // True when the search screen is on the back stack.
    private fun NavController.hasBackStackEntry(): Boolean {
        // getBackStackEntry throws when the id is not on the back stack, and runCatching turns
        // that into false.
        return runCatching { getBackStackEntry(R.id.searchFragment) }.isSuccess
    }

    /**
     * The menu reacts only while this flow is collected. Bus events are posted to the navigation
     * view before calling expand or collapse.
     */
    fun observeState(): Flow<Unit> {
        // The listeners are attached only while the flow is collected, and nothing is emitted.
        // NavController calls it at once for the current destination.
        return callbackFlow {
            navController.addOnDestinationChangedListener(destinationListener)
            // React Native slides the menu out or back as well.
            val bottomMenu = MenuEventBus.bottomMenuSubject().subscribe { menuState ->
                navigationView.post { if (menuState == MenuState.EXPAND) expand() else collapse() }
            }
            // Runs when collection is cancelled and undoes both registrations.
            awaitClose {
                navController.removeOnDestinationChangedListener(destinationListener)
                bottomMenu.dispose()
            }
        }
    }

}

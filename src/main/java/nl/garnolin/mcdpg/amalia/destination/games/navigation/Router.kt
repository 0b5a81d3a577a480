/*
 * Shows the games section's page stack with a game player composed after it. The stack starts from
 * the given destinations and changes only through the local helpers: back pops or calls onFinish
 * at the root, clicks push Bundle or Details pages, and a reselect signal either scrolls Home or
 * pops back to it. The player's data lives in its own saveable state, apart from the stack.
 * Details sets it and the player host clears it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.rememberNavController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import nl.garnolin.mcdpg.amalia.common.compose.navigation.AmaliaNavTransitionSpec
import nl.garnolin.mcdpg.amalia.destination.games.feature.bundle.BundlePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsPage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomePage
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHost
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostData

/**
 * App navigation.
 *
 * @param initialBackstack visual backstack of the navigation.
 * @param reselect emits when the destination is selected again; scrolls the home page to the top
 * or pops back to the home page.
 * @param onFinish callback which is invoked when navigating back from the last destination.
 */
@Composable
internal fun Router(
    initialBackstack: NavAction,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
) {
    // Kept outside the back stack, so navigating between pages leaves the player data untouched;
    // the player host's dismiss callback sets it to null.
    var gamePlayerHostData by rememberSaveable { mutableStateOf(initialBackstack.gamePlayer) }
    val navController = rememberNavController(initialBackstack.destinations)
    // One extra buffer slot with DROP_OLDEST means emit never suspends the reselect collector;
    // several reselects arriving before Home collects collapse into one pending scroll.
    val scrollToTop = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST) }

    // With one entry or none there is nothing to pop, so leaving is handed to onFinish. For
    // example, [Home, Details] becomes [Home], while [Home] calls onFinish.
    fun onBack() {
        if (navController.backstack.entries.size <= 1) {
            onFinish()
        } else {
            navController.pop()
        }
    }

    fun navigateToBundle(
        bundleClickEvent: BundleClickEvent,
    ) {
        navController.navigate(
            NavigationDestination.Bundle(
                bundleClickEvent.bundleId,
            ),
        )
    }

    fun navigateToDetails(
        gameClickEvent: GameClickEvent,
    ) {
        navController.navigate(
            NavigationDestination.Details(
                gameClickEvent.gameId,
                NavigationDestination.Details.Variant.Default,
            ),
        )
    }

    // Keyed on Unit, so one collector starts on first composition and keeps running while Router
    // stays composed.
    LaunchedEffect(Unit) {
        reselect.collect {
            if (navController.backstack.entries.lastOrNull()?.destination is NavigationDestination.Home) {
                scrollToTop.emit(Unit)
            } else {
                // Removes every entry above the topmost Home; for example, [Home, Bundle, Details]
                // becomes [Home].
                navController.popUpTo { route -> route is NavigationDestination.Home }
            }
        }
    }

    // Connects system back presses to the controller, while pages call onBack for their own back
    // actions.
    NavBackHandler(navController)

    AnimatedNavHost(
        controller = navController,
        transitionSpec = AmaliaNavTransitionSpec.get(),
    ) { destination ->
        when (destination) {
            is NavigationDestination.Home -> {
                HomePage(
                    scrollToTop,
                    ::onBack,
                    ::navigateToBundle,
                    ::navigateToDetails,
                )
            }

            is NavigationDestination.Details -> {
                DetailsPage(
                    destination.gameId,
                    destination.variant,
                    ::onBack,
                    { publicationId -> gamePlayerHostData = GamePlayerHostData(publicationId, emptyMap()) },
                )
            }

            is NavigationDestination.Bundle -> {
                BundlePage(
                    destination.bundleId,
                    ::navigateToDetails,
                    ::onBack,
                )
            }

            else -> {}
        }
    }

    // Composed after the nav host, whatever the current destination; dismissing the player clears
    // the state.
    GamePlayerHost(
        gamePlayerHostData,
        { gamePlayerHostData = null },
    )
}

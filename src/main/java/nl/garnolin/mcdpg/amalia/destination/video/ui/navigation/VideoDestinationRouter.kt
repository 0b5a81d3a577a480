/*
 * Hosts the video destination's navigation stack in Compose, starting from the given backstack.
 * Reselecting the tab either signals the shown home page to scroll to top or pops back to the home
 * route. System back pops one entry, or calls onFinish when only one remains. Pages get callbacks
 * that push links through the link controller, pop, or replace the top entry.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.replaceLast
import dev.olshevski.navigation.reimagined.rememberNavController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Composable
internal fun VideoDestinationRouter(
    initialBackstack: List<MCDPGVideoDestinationRoute>,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
) {
    val navController = rememberNavController(initialBackstack)
    val linkController = rememberLinkController(navController)

    // Emits when the home route is reselected, so the page can scroll back to the top
    val scrollToTop = remember {
        // With one extra buffer slot and DROP_OLDEST, emit never suspends, and a slow collector
        // sees at most one pending scroll signal.
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    LaunchedEffect(Unit) {
        reselect.collect {
            // The last entry is the one currently on screen, so this checks whether home is
            // already showing.
            val rootRoute = navController.backstack.entries.lastOrNull()
            if (rootRoute?.destination?.isDefaultHomeRoute() == true) {
                scrollToTop.emit(Unit)
            } else {
                // When another page is on top, reselect pops entries above the nearest home route
                // instead of scrolling.
                navController.popUpTo { it.isDefaultHomeRoute() }
            }
        }
    }

    // Keyed on both inputs so a new onFinish lambda replaces the captured one.
    val onBack: () -> Unit = remember(navController, onFinish) {
        {
            // For a backstack of [home, show], back pops to home; for [home] alone, onFinish is
            // called.
            if (navController.backstack.entries.size > 1) {
                navController.pop()
            } else {
                onFinish()
            }
        }
    }
    BackHandler(onBack = onBack)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedNavHost(
            controller = navController,
            transitionSpec = { action, old, new ->
                if (old is MCDPGVideoDestinationRoute.ProductionRoute || new is MCDPGVideoDestinationRoute.ProductionRoute) {
                    EnterTransition.None togetherWith ExitTransition.None
                } else {
                    // Pop slides toward End and every other action toward Start, so going back
                    // mirrors going forward.
                    val direction = when (action) {
                        NavAction.Pop -> AnimatedContentTransitionScope.SlideDirection.End
                        else -> AnimatedContentTransitionScope.SlideDirection.Start
                    }
                    slideIntoContainer(direction, tween()) togetherWith
                        slideOutOfContainer(direction, tween())
                }
            },
        ) { destination ->
            VideoDestinationPage(
                route = destination,
                scrollToTop = scrollToTop,
                onBackClick = { navController.pop() },
                onFavouriteShowClick = { favourite -> linkController.navigate(favourite) },
                onLinkClick = { navLink -> linkController.navigate(navLink) },
                onRouteUpdate = { newDestination ->
                    navController.replaceLast(newDestination)
                },
            )
        }
    }
}

/*
 * Hosts the games destination: it picks theme data for the system's light or dark setting, keeps
 * one backstack per route, and wraps the content in Theme with strings and platform spacing.
 * Inside, a full-size box draws the Router for that backstack, with a snackbar host layered above
 * it. Dependencies come from the Koin context unless the caller passes them.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.games.navigation.MCDPGGamesDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestinationBackstackFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.Router
import nl.garnolin.mcdpg.amalia.destination.games.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Entry point for the destination; reselect and onFinish go straight to the Router. Each default
 * argument runs its Koin lookup only when the caller omits it, so a caller can pass its own
 * providers instead.
 */
@Composable
public fun Root(
    route: MCDPGGamesDestinationRoute,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
    themeDataProvider: ThemeDataProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    commonDestinationSettings: AmaliaDestinationCommonUiSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    backstackFactory: NavigationDestinationBackstackFactory = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    // Re-evaluated on every recomposition, so a change in the system dark mode yields matching
    // theme data without rebuilding the backstack.
    val themeData = themeDataProvider.getThemeData(isSystemInDarkTheme())
    // Keyed on route: the same backstack survives recompositions and is replaced only when a
    // different route arrives.
    val backstack =
        remember(route) {
            backstackFactory.createBackstack(route)
        }

    // Taken from the composition local, so the host shows snackbars sent to whatever state an
    // ancestor provides.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current

    Theme(
        themeData = themeData,
        stringProvider = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get<StringProvider>(),
        destinationSpacing = observeSpacingProvider(commonDestinationSettings.spacingProvider),
    ) {
        Box(
            modifier =
                Modifier
                    .background(color = LocalThemeData.current.material.colors.background)
                    .fillMaxSize()
                    .semantics {
                        // Groups the box's children for accessibility traversal.
                        isContainer = true
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            Router(backstack, reselect, onFinish)

            // Declared after the Router, so the Box draws it on top; it sits bottom-centre, clear
            // of the navigation bar and platform spacing.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(10.dp)
                        .amaliaPlatformSpacing()
                        .navigationBarsPadding(),
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        }
    }
}

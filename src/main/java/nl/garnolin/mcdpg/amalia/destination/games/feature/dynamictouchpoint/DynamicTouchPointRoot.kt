/*
 * Shows the dynamic touch point for one position inside the games theme, or nothing while it is
 * empty. A view model keyed by the position loads the touch point. This composable reads the view
 * model's state and picks what to draw from it. A game click is first handed to the view model for
 * tracking, then passed to the caller as just the game id.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint
import nl.garnolin.mcdpg.amalia.destination.games.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Suppress("LongParameterList")
@Composable
fun DynamicTouchPointRoot(
    position: String,
    onGameClick: (gameId: String) -> Unit,
    onAllGamesClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DynamicTouchPointViewModel =
        koinViewModel(key = position, scope = AmaliaKoinScopeProvider.get()) {
            parametersOf(position)
        },
    themeDataProvider: ThemeDataProvider =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    commonDestinationSettings: AmaliaDestinationCommonUiSettings =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    stringProvider: StringProvider =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    // The theme data follows the system dark-mode setting, and spacing is observed from the common
    // destination settings.
    Theme(
        themeData = themeDataProvider.getThemeData(isSystemInDarkTheme()),
        stringProvider = stringProvider,
        destinationSpacing = observeSpacingProvider(commonDestinationSettings.spacingProvider),
    ) {
        // Reading the Compose-backed state here makes this block recompose when the view model
        // swaps in the loaded touch point; before that it is Empty.
        val touchPoint = viewModel.viewState.touchPoint

        when (touchPoint) {
            is DynamicTouchPoint.DynamicBundle -> DynamicBundle(
                dynamicBundle = touchPoint,
                onGameClick = { gameClickEvent ->
                    viewModel.onGameClick(gameClickEvent)
                    onGameClick.invoke(gameClickEvent.gameId)
                },
                onAllGamesClick = onAllGamesClick,
                modifier = modifier,
            )

            // NOTE: not showing any content on Empty.
            DynamicTouchPoint.Empty -> Unit
        }
    }
}

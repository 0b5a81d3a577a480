/*
 * Top-level miniplayer composable that takes its view model from the Amalia Koin scope and a media
 * router from the Amalia Koin instance, then renders Miniplayer inside the settings-driven theme
 * wrapper.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun MiniplayerRoot(
    modifier: Modifier = Modifier,
    viewModel: MiniplayerViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
    miniplayerMediaRouter: MiniplayerMediaRouter =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    MiniplayerSettings {
        // A container click notifies the view model first and then opens the fullscreen player
        // through the router, while play/pause and close reach only the view model.
        Miniplayer(
            state = viewModel.getViewState(),
            onPlayPauseClicked = viewModel::onPlayPauseClicked,
            onCloseClicked = viewModel::onCloseClicked,
            onContainerClicked = {
                viewModel.onContainerClicked()
                miniplayerMediaRouter.openFullscreenPlayer()
            },
            modifier = modifier,
        )
    }
}

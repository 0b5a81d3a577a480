/*
 * Renders the game player screen from the page state of a view model that Koin resolves with the
 * given config. It colours the status bar from the premium or default toolbar theme, and hosts an
 * error snackbar and a screen-stuck bottom sheet. The content composable reports user and game
 * events through one callback. That callback sends each event type to the matching view model
 * method, the feedback launcher, the share router or onClose. Feedback only acts when a launcher
 * is configured, and share only acts when the page is Ready.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.system.AmaliaColoredStatusBar
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerSettings
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet.ReportScreenStuckBottomSheet
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The view model, share router and settings default to Koin lookups, with the config passed as the
 * view model's parameter, so a caller need only supply config and onClose.
 */
@Composable
internal fun GameDestinationPlayerPage(
	config: GamePlayerConfig,
	onClose: Function0<Unit>,
	modifier: Modifier = Modifier,
	viewModel: GamesDestinationPlayerViewModel = koinViewModel(
		scope = AmaliaKoinScopeProvider.get(),
		parameters = { parametersOf(config) },
	),
	shareIntentRouter: ShareIntentRouter = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
	settings: AmaliaDestinationGamesPlayerSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
	val context = LocalContext.current
	val pageState = viewModel.viewState.pageState
	// The same flag is passed to the content and checked again when a Feedback event arrives.
	val isFeedbackEnabled = settings.feedbackLauncher != null
	// This choice sets the status bar background and icon tint below, and the same flag is passed
	// on to the content.
	val toolbar = when (pageState.isPremiumToolbar) {
		true -> LocalGameDestinationPlayerTheme.current.colors.toolbar.premium
		false -> LocalGameDestinationPlayerTheme.current.colors.toolbar.default
	}
	AmaliaColoredStatusBar(toolbar.background, toolbar.isDarkStatusBarIcons)
	// The snackbar gets the current error together with onClose, refresh and onErrorConsumed as
	// its callbacks.
	ErrorSnackbarLauncher(viewModel.viewState.error, onClose, viewModel::refresh, viewModel::onErrorConsumed)
	// Any state other than Ready gives null here, so the bottom sheet stays hidden, for example
	// while loading.
	val readyState = viewModel.viewState.pageState as? GamesDestinationPlayerViewModel.ViewState.PageState.Ready
	ReportScreenStuckBottomSheet(readyState?.showScreenStuckDialog == true, viewModel::onReportScreenStuck)
	// Portrait uses the default toolbar and landscape a floating one, independent of the page
	// state.
	val toolbarType = when (config.orientation) {
		GamePlayerConfig.Orientation.Portrait -> ToolbarType.Default
		GamePlayerConfig.Orientation.Landscape -> ToolbarType.Floating
	}
	// Events are tested in turn and each one reaches at most one handler; an event that matches no
	// branch is ignored.
	GameDestinationPlayerPageContent(pageState, toolbarType, isFeedbackEnabled, pageState.isPremiumToolbar, { it: GameDestinationPlayerPageContentEvent ->
		if (it is GameDestinationPlayerPageContentEvent.Error) {
			viewModel.onError(it.exception)
		} else {
			if (it is GameDestinationPlayerPageContentEvent.TrackPlayer) {
				viewModel.onTrackGamePlayer(it.trackingEvent)
			} else {
				if (it == GameDestinationPlayerPageContentEvent.GameLoaded) {
					viewModel.onGameLoaded()
				} else {
					if (it == GameDestinationPlayerPageContentEvent.InGameCompleted) {
						viewModel.onInGameCompleted()
					} else {
						if (it == GameDestinationPlayerPageContentEvent.InGameStarted) {
							viewModel.onInGameStarted()
						} else {
							if (it == GameDestinationPlayerPageContentEvent.Feedback) {
								if (isFeedbackEnabled) {
									settings.feedbackLauncher?.launchFeedback(context)
								}
							} else {
								if (it == GameDestinationPlayerPageContentEvent.Share) {
									// Sharing is only possible once the game config is available
									if (pageState != GamesDestinationPlayerViewModel.ViewState.PageState.Loading) {
										// Only Ready carries the share url and title; after the
										// share intent starts, the view model is told through
										// onShare.
										if (pageState is GamesDestinationPlayerViewModel.ViewState.PageState.Ready) {
											val share = pageState.config.share
											shareIntentRouter.share(context, share.url, share.title)
											viewModel.onShare()
										}
									}
								} else {
									if (it == GameDestinationPlayerPageContentEvent.Close) {
										// The caller's onClose runs before the view model is
										// notified.
										onClose.invoke()
										viewModel.onClose()
									} else {
										if (it is GameDestinationPlayerPageContentEvent.InGameResult) {
											viewModel.onInGameResult(it.data)
										} else {
											// Progress data is forwarded unchanged, like the
											// result data in the branch above.
											if (it is GameDestinationPlayerPageContentEvent.InGameProgress) {
												viewModel.onInGameProgress(it.data)
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}, modifier)
}

package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel

/**
 * Singleton holding a shared preview-style lambda that shows the loading page with a no-op event
 * handler.
 */
public object `ComposableSingletons$GameDestinationPlayerPageContentKt` {

	// Content rendered in the loading state with a default toolbar and a no-op event handler
	internal var lambda_1: @Composable () -> Unit = {
		GameDestinationPlayerPageContent(
			GamesDestinationPlayerViewModel.ViewState.PageState.Loading,
			ToolbarType.Default,
			true,
			false,
			{},
		)
	}
}

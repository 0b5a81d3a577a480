/*
 * Holds a single composable lambda that forwards each snackbar data value it is given to
 * AmaliaSnackbar for rendering.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import androidx.compose.runtime.Composable
import ui.material.J0_2
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbar

public object `ComposableSingletons$GameDestinationPlayerRootKt` {

	// Snackbar host content
	internal var lambda_1: @Composable (J0_2) -> Unit = { snackBarData ->
		AmaliaSnackbar(snackBarData)
	}
}

/*
 * Shows a modal bottom sheet that asks whether the screen is stuck and passes the chosen option to
 * onReport. The showDialog flag both decides whether the sheet is composed and drives a
 * LaunchedEffect that shows or hides the sheet state. Picking an option hides the sheet first and
 * only then reports it, while a swipe or outside tap reports No(false) at once.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ReportScreenStuckBottomSheet(
    showDialog: Boolean,
    onReport: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit,
) {
    // Lets the hide animation keep running after the click handler returns.
    val scope = rememberCoroutineScope()

    // Passing false allows a half-expanded resting state.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    val gameDestinationPlayerTheme = LocalGameDestinationPlayerTheme.current
    val bottomSheetColors = gameDestinationPlayerTheme.bottomSheet
    if (showDialog) {
        // A dismiss by swipe or outside tap reports No(false) without waiting for any hide
        // animation.
        ModalBottomSheet(
            onDismissRequest = { onReport(GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(false)) },
            sheetState = bottomSheetState,
            shape = RoundedCornerShape(10.dp),
            containerColor = bottomSheetColors.background,
        ) {
            ReportScreenStuckBottomSheetContent(
                onClick = { option ->
                    scope.launch { bottomSheetState.hide() }
                        .invokeOnCompletion {
                            // This runs once the hide coroutine ends, even if it was cancelled, so
                            // the option is reported after the sheet has closed.
                            onReport(option)
                        }
                },
                modifier = Modifier
                    .padding(top = 10.dp)
                    .padding(horizontal = 10.dp)
                    .navigationBarsPadding(),
            )
        }
    }

    // Keyed on showDialog, so it restarts on every change and keeps the sheet state in step with
    // the flag.
    LaunchedEffect(showDialog) {
        if (showDialog) {
            bottomSheetState.show()
        } else {
            bottomSheetState.hide()
        }
    }
}

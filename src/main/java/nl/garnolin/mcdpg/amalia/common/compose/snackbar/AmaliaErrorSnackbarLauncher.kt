/*
 * Shows one error snackbar through the shared host state, turns a pressed action into retry or
 * back, then reports the visuals consumed.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun AmaliaErrorSnackbarLauncher(
    snackbarVisuals: AmaliaSnackbarVisuals?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onConsumed: () -> Unit,
) {
    // Null visuals start no effect.
    val visuals = snackbarVisuals ?: return

    val hostState = LocalAmaliaSnackbarHostState.current

    // Restarts when host, visuals or onRetry change; onBack is not a key.
    LaunchedEffect(hostState, visuals, onRetry) {
        val result = hostState.showSnackbar(
            message = visuals.message,
            actionLabel = visuals.actionLabel,
            duration = visuals.duration,
        )
        if (result == SnackbarResult.ActionPerformed) {
            when (visuals.actionType) {
                AmaliaSnackbarVisuals.ActionType.Retry -> onRetry()
                AmaliaSnackbarVisuals.ActionType.Abort -> onBack()
                AmaliaSnackbarVisuals.ActionType.Confirm -> Unit
            }
        }
        // Runs on dismissal too, after showSnackbar returns.
        onConsumed()
    }
}

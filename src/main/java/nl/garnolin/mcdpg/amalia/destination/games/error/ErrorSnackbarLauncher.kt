/*
 * Shows a nullable error in the shared error snackbar, building its visuals with a factory from
 * the Koin context and passing back, retry and consumption callbacks through.
 */
package nl.garnolin.mcdpg.amalia.destination.games.error

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory as SnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@Composable
internal fun ErrorSnackbarLauncher(
    e: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onConsumed: (errorToShow: Throwable) -> Unit
) {
    val visualsFactory = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<SnackbarVisualsFactory>()
    // With a null error no visuals are built, and the caller's onConsumed is never invoked.
    AmaliaErrorSnackbarLauncher(
        snackbarVisuals = e?.let { visualsFactory.createFrom(e) },
        onBack = onBack,
        onRetry = onRetry,
        onConsumed = { e?.let { onConsumed(it) } }
    )
}

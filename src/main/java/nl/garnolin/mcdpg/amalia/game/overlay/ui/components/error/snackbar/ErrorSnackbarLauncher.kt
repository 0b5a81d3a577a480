/*
 * Turns an optional throwable into snackbar visuals through a factory fetched from Koin, then
 * hands them with the back, retry and consumption callbacks to the shared error snackbar launcher;
 * a null error yields null visuals.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.snackbar

import androidx.compose.runtime.Composable

import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

@Composable
internal fun ErrorSnackbarLauncher(
    e: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onConsumed: (Throwable) -> Unit
) {
    val factory = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<ErrorSnackbarVisualsFactory>()
    AmaliaErrorSnackbarLauncher(
        snackbarVisuals = e?.let { factory.createFrom(it) },
        onBack = onBack,
        onRetry = onRetry,
        onConsumed = { e?.let(onConsumed) }
    )
}

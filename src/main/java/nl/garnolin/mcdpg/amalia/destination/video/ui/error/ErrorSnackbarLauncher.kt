package nl.garnolin.mcdpg.amalia.destination.video.ui.error

import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Shows a page's error as a snackbar; its action retries the page or leaves it, and the error is
 * handed back once the snackbar is done.
 */
@Composable
internal fun ErrorSnackbarLauncher(
    error: Throwable?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onErrorConsumed: (Throwable) -> Unit,
) {
    val factory = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<AmaliaSnackbarVisualsFactory>()
    AmaliaErrorSnackbarLauncher(
        snackbarVisuals = error?.let { factory.createFrom(it) },
        onBack = onBack,
        onRetry = onRetry,
        onConsumed = { error?.let(onErrorConsumed) },
    )
}

/*
 * Builds the games home screen from injected dependencies. When callers don't pass them, the view
 * model and settings are resolved from Koin. Settings launchers become click callbacks, and
 * everything is then handed to HomePageContent. Page-view tracking goes through TrackPage, which
 * calls the view model's trackHomeViewed.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.BundleClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.GameClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.tracking.composable.TrackPage
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.koin.androidx.compose.koinViewModel

@Composable
@Suppress("LongParameterList")
public fun HomePage(
    scrollToTop: Flow<Unit>,
    onBack: () -> Unit,
    onBundleClick: (BundleClickEvent) -> Unit,
    onGameClick: (GameClickEvent) -> Unit,
    model: HomeViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
    settings: AmaliaDestinationGamesSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
) {
    // The context is captured during composition because the click lambdas below run later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Copying the launcher into a local val lets Kotlin smart-cast it to non-null inside the
    // lambda below.
    val launcher = settings.feedbackLauncher

    HomePageContent(
        scrollToTop = scrollToTop,
        onBack = onBack,
        onBundleClick = onBundleClick,
        onGameClick = onGameClick,
        onNewsItemClick = { settings.urlLauncher?.onOpenUrl(context, it.url) },
        onFeedbackClick = if (launcher != null) {
            { launcher.launchFeedback(activityContext = context) }
        } else {
            // With no feedback launcher configured, null is passed rather than an empty lambda, so
            // HomeToolbar can tell that feedback is absent.
            null
        }
    )

    TrackPage { model.trackHomeViewed() }
}

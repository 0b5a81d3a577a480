/*
 * Draws one episode from the state flow of a view model keyed by episodeId, so each episode gets
 * its own instance, created with that id as its parameter. Toolbar actions are split: navigating
 * up and sharing go to the host's callbacks, and the bookmark toggle goes back into the view
 * model. The error snackbar launcher gets the view model's error together with its retry and
 * consume hooks and the host's onBack. Below the toolbar the body switches on the state. Content
 * shows the real hero with a working play button, Loading shows placeholder hero data under the
 * skeleton modifier, and Error shows nothing.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.PodcastHero
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroPrimaryButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * One episode: the toolbar with its share and bookmark buttons over the episode's hero, whose
 * call to action plays it. While the page loads, the hero shows as a skeleton.
 */
@Composable
internal fun PodcastEpisodePage(
    episodeId: String,
    onBack: () -> Unit,
    navigateToSeries: (String) -> Unit,
    playEpisode: (String) -> Unit,
    onShare: (ShareRequest) -> Unit,
    openUrl: (String) -> Unit,
    model: PodcastEpisodePageViewModel = koinViewModel(
        key = episodeId,
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(episodeId) },
    ),
) {
    // Each new value of the view model's state recomposes both the toolbar and the body below it.
    val state by model.state.collectAsState()
    val colors = LocalPodcastDestinationTheme.current.colors

    ErrorSnackbarLauncher(
        error = model.error,
        onBack = onBack,
        onRetry = model::onRetry,
        onErrorConsumed = model::onErrorConsumed,
    )

    Column(modifier = Modifier.fillMaxSize().background(colors.background)) {
        PodcastEpisodePageToolbar(
            state = state,
            toolbarIconRes = model.toolbarIconRes,
            isBookmarkingEnabled = model.isBookmarkingEnabled,
            onAction = { action ->
                when (action) {
                    // NavigateUp uses the same onBack that the error launcher gets, and a share
                    // request is passed to the host unchanged.
                    PodcastEpisodePageAction.NavigateUp -> onBack()
                    is PodcastEpisodePageAction.Share -> onShare(action.shareRequest)
                    is PodcastEpisodePageAction.ToggleBookmark -> model.onToggleBookmark(action.isBookmarked)
                }
            },
        )
        // Only the hero scrolls; the toolbar stays fixed above it in the outer column.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // The state is copied into a local val because `state` is a delegated property, and
            // Kotlin cannot smart-cast it to Content.
            when (val current = state) {
                is PodcastEpisodePageState.Content -> EpisodeHero(current.hero, playEpisode, isSkeleton = false)
                // The skeleton hero gets fixed placeholder data and an empty play callback, so
                // tapping its button while loading does nothing.
                PodcastEpisodePageState.Loading -> EpisodeHero(PodcastEpisodeSkeletonData.hero, {}, isSkeleton = true)
                // The body stays empty here; what the reader sees of the error comes from
                // ErrorSnackbarLauncher, which was given onRetry and onBack.
                PodcastEpisodePageState.Error -> Unit
            }
        }
    }
}

/**
 * The play button appears only when the hero has a callToActionText, and it plays the hero's
 * contentId; opening the full description does nothing on this page.
 */
@Composable
private fun EpisodeHero(hero: AmaliaPodcastHeroData, playEpisode: (String) -> Unit, isSkeleton: Boolean) {
    PodcastHero(
        title = hero.title,
        description = hero.description,
        podcastImageUrl = hero.imageUrl,
        backgroundImageUrl = hero.backgroundImageUrl,
        openFullDescription = {},
        actionRowContent = {
            hero.callToActionText?.let { text ->
                PodcastHeroPrimaryButton(text = text, onClick = { playEpisode(hero.contentId) })
            }
        },
        modifier = Modifier.skeleton(isVisible = isSkeleton),
    )
}

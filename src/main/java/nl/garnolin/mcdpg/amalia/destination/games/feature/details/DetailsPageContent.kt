/*
 * Renders the games details page as a toolbar above a details body, both styled from the theme
 * read through LocalThemeData. DetailsPageContent lays out the column and hands the view state to
 * Details. Details sends Loading to DetailsPageContentDetails with fixed skeleton data and no-op
 * callbacks, and sends Ready with its own data and the caller's callbacks. Two previews drive the
 * same entry point: one shows a Ready state built from the skeleton data for each screen
 * configuration, the other shows the Loading state.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import nl.garnolin.mcdpg.amalia.destination.games.common.CommonDetailsToolbar
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.preview.ScreenConfigPreviewProvider
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Only onFeedbackClick may be null, and it reaches the toolbar unchanged; onBack goes only to the
 * toolbar, while the push and publication callbacks go only to the body.
 */
@Composable
fun DetailsPageContent(viewState: DetailsViewState.Details, onSubscribePush: () -> Unit, onUnsubscribePush: () -> Unit, onBack: () -> Unit, onPublicationClick: (targetUrl: String) -> Unit, onFeedbackClick: (() -> Unit)?) {
    val detailPage = LocalThemeData.current.detailPage
    val material = LocalThemeData.current.material
    val toolbar = LocalThemeData.current.toolbar
    Column(
        modifier =
            Modifier.fillMaxSize().background(material.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        CommonDetailsToolbar(
            toolbarThemeData = toolbar,
            onBack = onBack,
            onFeedbackClick = onFeedbackClick,
        )
        // The body takes the theme's widthFraction of the column's width, and the column centers
        // it, so a fraction of 0.8 leaves a 10% margin on each side.
        Details(
            viewState = viewState,
            onSubscribePush = onSubscribePush,
            onUnsubscribePush = onUnsubscribePush,
            onPublicationClick = onPublicationClick,
            modifier =
                Modifier.fillMaxWidth(detailPage.dimensions.widthFraction),
        )
    }
}

@Preview
@Composable
fun PreviewDetailsPageContent(@PreviewParameter(ScreenConfigPreviewProvider::class) config: ScreenConfigPreviewProvider.Config) {
    PreviewRoot(isDarkTheme = config.isDarkTheme) {
        DetailsPageContent(
            viewState = DetailsViewState.Details.Ready(
                info = DetailsSkeletonData.details.info,
                selectedVariantIndex = DetailsSkeletonData.details.variants.selectedVariantIndex,
                variantItems = DetailsSkeletonData.details.variants.items,
                pushState = DetailsViewState.Details.Ready.PushState.Disabled,
            ),
            onSubscribePush = { },
            onUnsubscribePush = { },
            onBack = { },
            onPublicationClick = { },
            onFeedbackClick = { },
        )
    }
}

@Preview
@Composable
fun PreviewDetailsPageContentSkeleton(isDarkTheme: Boolean = false) {
    PreviewRoot(isDarkTheme = isDarkTheme) {
        DetailsPageContent(
            viewState = DetailsViewState.Details.Loading,
            onSubscribePush = { },
            onUnsubscribePush = { },
            onBack = { },
            onPublicationClick = { },
            onFeedbackClick = { },
        )
    }
}

@Composable
private fun Details(viewState: DetailsViewState.Details, onSubscribePush: () -> Unit, onUnsubscribePush: () -> Unit, onPublicationClick: (targetUrl: String) -> Unit, modifier: Modifier = Modifier) {
    when (viewState) {
        // Loading carries no data, so the skeleton sample data fills the layout, push is Disabled
        // and every callback does nothing, and taps on the placeholder have no effect.
        DetailsViewState.Details.Loading -> {
            DetailsPageContentDetails(
                info = DetailsSkeletonData.details.info,
                selectedVariantIndex = DetailsSkeletonData.details.variants.selectedVariantIndex,
                variantItems = DetailsSkeletonData.details.variants.items,
                pushState = DetailsViewState.Details.Ready.PushState.Disabled,
                onSubscribePush = { },
                onUnsubscribePush = { },
                onPublicationClick = { },
                modifier = modifier,
                showAsSkeleton = true,
            )
        }

        is DetailsViewState.Details.Ready -> {
            // Ready passes its own fields and the caller's callbacks through unchanged; any other
            // Details subtype falls to the empty else branch and leaves no body beneath the
            // toolbar.
            DetailsPageContentDetails(
                info = viewState.info,
                selectedVariantIndex = viewState.selectedVariantIndex,
                variantItems = viewState.variantItems,
                pushState = viewState.pushState,
                onSubscribePush = onSubscribePush,
                onUnsubscribePush = onUnsubscribePush,
                onPublicationClick = onPublicationClick,
                modifier = modifier,
                showAsSkeleton = false,
            )
        }

        else -> {}
    }
}

/*
 * Shows the read-later list. On first composition it sends a screen-view analytics event and
 * starts loading saved articles. It then renders the view model's collected state through
 * ReadLaterComposeList, sending taps to mark-as-read and the caller, dismissals to removal, and
 * the login button to the login activity.
 */
package app.readlater

import analytics2.AnalyticsService2
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import authentication.AuthenticationService
import app.navigation.ArticleTapEvent

@Composable
fun ReadLaterScreen(
    viewModel: ReadLaterViewModel = viewModel(),
    onItemTap: (articleTapEvent: ArticleTapEvent, articleIds: List<String>) -> Unit
) {
    val trackingContext = LocalContext.current
    // Because it is keyed on Unit, this runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        trackScreenView(trackingContext)
    }
    LaunchedEffect(Unit) {
        viewModel.loadReadLaterArticles()
    }
    val context = LocalContext.current
    val readLaterState = viewModel.state.collectAsState().value
    // An item with a null articleId is not marked read, but it still reaches the caller's
    // onItemTap along with the view model's current articleIds. A null id on dismissal is ignored.
    ReadLaterComposeList(
        readLaterState = readLaterState,
        onErrorActionTap = {},
        onItemTap = {
            it.articleId?.let { id -> viewModel.markArticleAsRead(id) }
            onItemTap(it, viewModel.articleIds) },
        onItemDismissed = { articleId -> articleId?.let { viewModel.removeArticleFromReadLater(articleId) } },
        onLoginButtonTap = { AuthenticationService.startLoginActivity(context) }
    )
}

private fun trackScreenView(context: Context) {
    AnalyticsService2.trackScreen(
        hashMapOf(
            "page_type" to "overview",
            "page_screen_name" to "list Mijn lijst Artikelen",
            "page_navpath" to "|Mijn lijst|",
            "page_world_identifier" to "super_menu",
            "page_category" to ""
        ),
        context = context
    )
}

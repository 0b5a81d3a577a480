/*
 * Sends a game URL either straight to the in-app article screen or to the generic deeplink
 * handling. navigateToDeeplink pulls an article id from the URL and unwraps the context to reach
 * MainActivity's NavController. Only when both are found does it navigate to the article itself;
 * otherwise it hands the URL to GameDeeplinkProvider.openUrl.
 */
package app.games

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.pritefen.MainActivity
import com.pritefen.R
import com.pritefen.extension.NavigationExt
import deeplink2.ArticleIdExtractor

internal class GameDeeplinkNavigator(private val gameDeeplinkProvider: GameDeeplinkProvider) {

    /**
     * Recurses through ContextWrapper base contexts until it finds a ComponentActivity, and
     * returns null for any other context, such as the application context.
     */
    private fun findComponentActivity(context: Context): ComponentActivity? {
        return when (context) {
            is ComponentActivity -> {
                context
            }

            is ContextWrapper -> {
                findComponentActivity(context.baseContext)
            }

            else -> {
                null
            }
        }
    }

    private fun navigateToArticle(articleId: String, navController: NavController) {
        NavigationExt.navigateIfDestinationExists(
            navController,
            R.id.articleFragment,
            bundleOf(
                "articleIds" to listOf(articleId).toTypedArray(),
                "selectedArticleId" to articleId
            )
        )
    }

    fun navigateToDeeplink(activityContext: Context, url: String) {
        val articleId = ArticleIdExtractor.extractArticleId(url)
        val activity = findComponentActivity(activityContext)
        val navController = (activity as? MainActivity)?.navController

        // A URL without an article id, or a host that is not MainActivity, falls back to deeplink
        // resolution.
        if (articleId == null || navController == null) {
            gameDeeplinkProvider.openUrl(url)
        } else {
            navigateToArticle(articleId, navController)
        }
    }
}

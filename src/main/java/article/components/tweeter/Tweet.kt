/*
 * Builds Twitter embed HTML for a single tweet, a user timeline or a list, themed to match the
 * system dark mode. It then renders that HTML through Snippet inside a padded box.
 */
package article.components.tweeter

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import article.components.Snippet

@Composable
fun Tweet(
    tweetId: Long? = null,
    statusScreenName: String? = null,
    listOwner: String? = null,
    timelineScreenName: String? = null,
    listId: Long? = null,
    onHyperLinkClicked: (String) -> Unit
) {
    // The theme string is inserted unquoted into the data-theme attribute of every variant.
    val theme = if (isSystemInDarkTheme()) {
        "dark"
    } else {
        "light"
    }
    // A tweetId takes precedence, then timelineScreenName, then listOwner with listId. A list is
    // embedded only when both of those are set, and when nothing matches the result is null.
    val tweetEmbedCodeHtml = tweetId?.let {
        """<blockquote class="twitter-tweet" data-lang="nl" data-theme=$theme><p lang="en" dir="ltr"><a href="https://twitter.com/$statusScreenName/status/$tweetId"/></blockquote><script async src="https://platform.twitter.com/widgets.js" charset="utf-8"></script>"""
    } ?: timelineScreenName?.let {
        """<a class="twitter-timeline" data-tweet-limit=5 data-lang="nl" data-theme=$theme href="https://twitter.com/$timelineScreenName"></a><script async src="https://platform.twitter.com/widgets.js" charset="utf-8"></script>"""
    } ?: listOwner?.let { owner ->
        listId?.let { id ->
            """<a class=" twitter-timeline" data-tweet-limit=5 data-theme=$theme href="https://twitter.com/$owner/lists/${id}"></a> <script async src="https://platform.twitter.com/widgets.js" charset="utf-8"></script>"""
        }
    }

    // When the HTML is null nothing is composed, so the embed takes no space. Otherwise the box is
    // at least 250dp tall.
    tweetEmbedCodeHtml?.let {
        Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .heightIn(min = 250.dp)
        ) {
            Snippet(
                    html = it,
                    url = "https://twitter.com",
                    onHyperLinkClicked = onHyperLinkClicked
            )
        }
    }
}

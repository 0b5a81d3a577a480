/*
 * Shows a Spotify embed by giving Snippet only the URL and no HTML, so the WebView loads that URL
 * and forwards tapped links.
 */
package article.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Spotify(embedUrl: String, onLinkClicked: (String) -> Unit) {
    Box(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 2.dp),
    ) {
        Snippet(null, embedUrl) {
            onLinkClicked(it)
        }
    }
}

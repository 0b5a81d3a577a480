/*
 * Inflates the story viewer's layout and keeps its web view, ad countdown text and loading
 * indicator. The companion's inflate is the only way to build one, and it looks up each view in
 * the new root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.pritefen.R

/** View binding of layout/story_viewer. */
class StoryViewerBinding private constructor(
    val root: View,
    val storiesWebView: WebView,
    val adCountdown: TextView,
    val loadingIndicator: ProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater): StoryViewerBinding {
            val root = inflater.inflate(R.layout.story_viewer, null, false)
            return StoryViewerBinding(
                root,
                root.findViewById(R.id.stories_web_view),
                root.findViewById(R.id.ad_countdown),
                root.findViewById(R.id.loading_indicator)
            )
        }
    }
}

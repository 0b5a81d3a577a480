/*
 * Holds a destination tab, an action string and a mutable string payload, with read-only accessors
 * for known payload keys; each accessor returns null when its key is absent.
 */
package deeplink2

import android.net.Uri
import com.pritefen.MainTab

data class DeepLinkNavigationBundle(
    val worldIndex: MainTab,
    val action: String,
    val payload: HashMap<String, String>,
) {
    val videoId: String?
        get() = payload["videoId"]

    val podcastPlayerId: String?
        get() = payload["podcastPlayerId"]

    val dossierId: String?
        get() = payload["dossierId"]

    val sectionKey: String?
        get() = payload["section_key"]

    val sectionTitle: String?
        get() = payload["section_title"]

    val articleId: String?
        get() = payload["article_id"]

    val deeplinkUrl: String?
        get() = payload["deeplink_url"]

    /**
     * Falls back to Uri.EMPTY rather than null when deeplink_url is missing.
     */
    val deeplinkUri: Uri
        get() = deeplinkUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
}

package navigation

import android.app.Activity
import android.net.Uri
import app.di2.DeepLinkHandler

/**
 * Opens, for the React Native screens, what the native app shows: a local news article goes to the
 * activity's deep-link handling, with the section's name as the screen's title.
 */
object NativeContainerNavigator {

    fun openLocalNewsArticle(activity: Activity?, url: String, sectionName: String) {
        val handler = activity as? DeepLinkHandler ?: return
        activity.runOnUiThread { handler.handleDeepLink(Uri.parse(url), sectionName) }
    }
}

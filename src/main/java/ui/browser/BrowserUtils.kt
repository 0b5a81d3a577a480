/*
 * Routes URLs by prefix: openUrl strips a blob wrapper, then gives http and file URLs to
 * openExternal and the rest to openInternal. openDeepLink turns a URI into an Intent and starts
 * it, and returns false after logging either a missing activity or bad URI syntax.
 */
package ui.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import java.net.URISyntaxException
import tv.melsadex.sdk.utils.logger.MelsadexLog

internal object BrowserUtils {

    @JvmStatic
    internal fun openUrl(urlString: String, opener: UrlOpener) {
        var url = urlString
        if (url.startsWith("blob://") && url.contains("http")) {
            val parts = url.split("blob://".toRegex())
            url = parts[1]
        } else if (url.startsWith("blob:") && url.contains("http")) {
            val parts = url.split("blob:".toRegex())
            url = parts[1]
        }
        if (url.startsWith("http") || url.startsWith("file")) {
            opener.openExternal(url)
        } else {
            opener.openInternal(url)
        }
    }

    @JvmStatic
    internal fun openDeepLink(context: Context, url: String): Boolean {
        try {
            context.startActivity(Intent.parseUri(url, 0).apply {
                // Plain assignment replaces any flags parsed from the URI, and NEW_TASK lets a
                // non-Activity Context start the activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            return true
        } catch (e: ActivityNotFoundException) {
            MelsadexLog.w("BrowserUtils", "Error during deeplink open: $url\n $e", null)
            return false
        } catch (e: URISyntaxException) {
            MelsadexLog.w("BrowserUtils", "Error during deeplink open: $url\n $e", null)
            return false
        }
    }
}

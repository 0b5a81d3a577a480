/*
 * Routes a URL from a Context: open passes it to BrowserUtils.openUrl with a LinkOpenerListener.
 * The listener sends http and file links to BrowserActivity.h.a together with showTitle and the
 * toolbar colour, and sends all other links to BrowserUtils.openDeepLink.
 */
package ui.browser

import android.content.Context
import tv.melsadex.sdk.utils.browser.BrowserActivity

class BrowserLink(
    private val showTitle: Boolean,
    // -1 is opaque white
    private val toolBarBackgroundColor: Int = -1
) {
    private fun launchBrowser(context: Context, url: String) =
        BrowserActivity.h.a(context, url, showTitle, toolBarBackgroundColor)

    private class LinkOpenerListener(private val context: Context, private val link: BrowserLink) : UrlOpener {

        override fun openInternal(url: String) {
            BrowserUtils.openDeepLink(context, url)
        }

        override fun openExternal(url: String) = link.launchBrowser(context, url)
    }

    companion object

    /**
     * Returns false only for a null context or url. True means the URL was routed, not that it
     * opened, because openInternal drops the result of openDeepLink.
     */
    fun open(context: Context?, url: String?): Boolean {
        if (context != null && url != null) {
            BrowserUtils.openUrl(url, LinkOpenerListener(context, this))
            return true
        }
        return false
    }
}

/*
 * Two callbacks that BrowserUtils.openUrl chooses between by URL prefix.
 */
package ui.browser

internal interface UrlOpener {
    fun openInternal(url: String)
    fun openExternal(url: String)
}

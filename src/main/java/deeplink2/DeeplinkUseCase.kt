/*
 * Turns an incoming DeepLinkInfo into a DeepLinkNavigationBundle on the IO dispatcher. It first
 * records web-referral and campaign analytics. It then returns early for mailto links, untrusted
 * hosts and accepted redirect_url links, each with its own action string. Any other link has its
 * full URI and path handed to DeepLinkProcessor, and widget-origin links are tagged in the payload
 * it returns.
 */
package deeplink2

import android.content.Context
import android.net.Uri
import analytics2.AnalyticsService2
import analytics2.CampaignTracker
import com.pritefen.MainTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeeplinkUseCase(
    private val context: Context? = null,
    private val deepLinkProcessor: DeepLinkProcessor = DeepLinkProcessor(
        DeepLinkRepositoryImpl(), context
    )
) {

    companion object {
        private const val OPEN_FROM_WEB_PROVIDER = "open_from_web"

    }

    suspend fun handleDeepLink(
        deeplinkInfo: DeepLinkInfo
    ): DeepLinkNavigationBundle =
        withContext(Dispatchers.IO) {
            val url: Uri? = deeplinkInfo.deepLink
            val referrer: Uri? = deeplinkInfo.referrer

            // A missing URL yields an empty no-op bundle before any tracking runs.
            if (url == null) {
                return@withContext DeepLinkNavigationBundle(
                    MainTab.NO_CHANGES_NEEDED,
                    "",
                    hashMapOf()
                )
            }

            // Tracking runs before the mailto and host checks, so links that are later turned away
            // are still recorded.
            trackOpenFromWeb(referrer, url)
            
            // Track campaign data from deep link
            CampaignTracker().trackCampaign(url)

            if (url.scheme == "mailto") {
                return@withContext DeepLinkNavigationBundle(
                    MainTab.NO_CHANGES_NEEDED,
                    "HANDLE_MAILTO_NATIVELY",
                    hashMapOf("deeplink_url" to url.toString())
                )
            }

            // Check if domain is trusted
            if (!matchesTrustedHost(url.host)) {
                return@withContext DeepLinkNavigationBundle(
                    MainTab.NO_CHANGES_NEEDED,
                    "HANDLE_EXTERNAL_DOMAIN",
                    hashMapOf("deeplink_url" to url.toString())
                )
            }

            // Determine final URI and handle special cases
            val redirectUrl = url.getQueryParameter("redirect_url")
                ?.let { Uri.parse(it) }
                ?.takeIf { (it.isRelative && it.authority == null) || matchesTrustedHost(it.host) }
            // A redirect_url is kept only if it is relative with no authority or points to a
            // trusted host; otherwise the original URL is used.
            val finalUri = redirectUrl ?: url

            // If it's a login with redirect, return early
            if (redirectUrl != null) {
                // The payload key is the same as the action name and carries the redirect target.
                return@withContext DeepLinkNavigationBundle(
                    MainTab.NO_CHANGES_NEEDED,
                    "HANDLE_LOGIN",
                    hashMapOf("HANDLE_LOGIN" to redirectUrl.toString())
                )
            }

            // Process the deep link
            val path = finalUri.path.orEmpty()
            val bundle = deepLinkProcessor.process(finalUri.toString(), path, deeplinkInfo.title)

            // Mark widget-origin links
            if (isWidgetQuery(url)) {
                // Widget detection reads the original url and writes into the processor's returned
                // payload in place.
                bundle.payload["fromWidgetOpen"] = "true"
            }

            bundle
        }

    /**
     * Accepts a host that equals or sits under newsapp.example or any comma-separated entry of the
     * dailypaper list, or that is exactly the mobile API host; null or empty hosts are rejected.
     */
    private fun matchesTrustedHost(host: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        if (isHostOrSubdomain(host, "newsapp.example")) return true
        "dailypaper.example".split(",")
            .any { pattern ->
                pattern.isNotEmpty() &&
                        isHostOrSubdomain(host, pattern)
            }.let { if (it) return true }
        if (Uri.parse("https://mobileapi.newsapp.example/mobile/").host.equals(host, ignoreCase = true)) return true
        return false
    }

    private fun isHostOrSubdomain(host: String, domain: String): Boolean {
        val h = host.lowercase()
        val d = domain.trim().lowercase()
        if (d.isEmpty()) return false
        // The required leading dot means that, for example, a.newsapp.example matches
        // newsapp.example but othernewsapp.example does not.
        return h == d || h.endsWith(".$d")
    }

    private fun isWidgetQuery(url: Uri): Boolean {
        val q = url.query ?: return false
        // This is a substring test on the raw query, not a lookup of a parsed parameter.
        return q.contains("context=widget")
    }

    private fun trackOpenFromWeb(
        referrer: Uri?,
        deepLink: Uri
    ) {
        // Track that the user opened the app from the web
        if (referrer != null && (referrer.scheme == "http" || referrer.scheme == "https")) {
            // Only http or https referrers are tracked, and url and referrer are each capped at 96
            // characters.
            val attrs = hashMapOf<String, Any?>(
                "url" to deepLink.toString().take(96),
                "referrer" to referrer.toString().take(96),
                "authority" to referrer.authority // lets events be filtered by referring host
            )
            // also slice the referrer into chunks so the rest is visible:
            referrer.toString().chunked(96).forEachIndexed { i, part ->
                attrs["referrerPart_$i"] = part
            }
            // The full referrer is also split into 96-character parts. For example, a
            // 200-character referrer gives referrerPart_0 to referrerPart_2, so the untruncated
            // value is still sent.
            AnalyticsService2.track(OPEN_FROM_WEB_PROVIDER, attrs)

        }
    }
}

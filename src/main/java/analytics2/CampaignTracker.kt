package analytics2

import android.net.Uri

class CampaignTracker(
    private val analyticsTracker: EventListener = ServiceEventListener()
) {
    /**
     * Build a HashMap<String, Any> with found dpg_ params ready for analytics.
     */
    private fun buildCampaignParams(url: Uri): HashMap<String, Any?> {
        // Opaque URIs such as mailto: have no query part, and Uri.queryParameterNames throws on
        // them.
        if (url.isOpaque) return hashMapOf()
        val params = hashMapOf<String, Any?>()
        val dpgKeys = url.queryParameterNames.filter { it.startsWith("dpg_") }
        for (key in dpgKeys) {
            val value = url.getQueryParameter(key)
            // Parameters present with no value or an empty value are dropped.
            if (!value.isNullOrEmpty()) {
                params[key] = value
            }
        }
        return params
    }

    /**
     * Extracts dpg_ tracking params from any URL and sends them as a single tracking event.
     */
    fun trackCampaign(url: Uri?) {
        if (url == null) return
        val params = buildCampaignParams(url)
        // URLs without any non-empty dpg_ parameter send no event.
        if (params.isNotEmpty()) {
            analyticsTracker.track("dpg_campaign", params)
        }
    }
}

/*
 * Exposes sendAnalytics to WebView JavaScript: it parses the JSON string it receives into a list
 * of nested maps and forwards that list to the optional analytics delegate. Null input is ignored.
 */
package net.pellatix.pipoidcsdk.service

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal class JavaScriptAnalyticsInterface(
    private val mContext: Context,
    private val analyticsDelegate: AnalyticsDelegate?
) {

    private val adapter: JsonAdapter<Any> =
        Moshi.Builder().build().adapter(Any::class.java)

    @JavascriptInterface
    fun sendAnalytics(analyticsData: String?) {
        analyticsData?.let {
            try {
                // The cast checks only that the root is a list, so a JSON object becomes an empty
                // list and inner types go unchecked. Parse errors are logged, not thrown.
                val analyticsListEvent = adapter.fromJson(analyticsData) as? List<Map<String, Map<String, String>>> ?: emptyList()
                analyticsDelegate?.onAnalyticsEvent(analyticsListEvent)
            } catch (e: Exception) {
                Log.e("PIPOIDC_MODULE", "Exception while sending analyticsData to analyticsDelegate: ${e.message}", e)
            }
        }
    }
}

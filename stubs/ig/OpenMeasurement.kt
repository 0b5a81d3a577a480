// Stand-in for the Open Measurement SDK's ad session classes, under the minified names that
// OpenMeasurementAdvertisingManager calls (the OM SDK is not served; an ad-measurement service is
// not rebuilt). A session keeps its configuration, context and ad view and the state that its
// start and finish give it; it measures and reports nothing.
package ig

import android.view.View
import android.webkit.WebView

/** Who creates the creative. */
enum class e_2 { DEFINED_BY_JAVASCRIPT }

/** When the impression counts. */
enum class g_2 { BEGIN_TO_RENDER }

/** Who reports impressions and media events. */
enum class h_2 { JAVASCRIPT, NONE }

/** The integration partner: the app's name and version. */
class i_2 private constructor(val name: String, val version: String?) {
    companion object {
        fun a(name: String, version: String?) = i_2(name, version)
    }
}

/** The session configuration. */
class b_2 private constructor(
    val creativeType: e_2,
    val impressionType: g_2,
    val impressionOwner: h_2,
    val mediaEventsOwner: h_2,
    val isolateVerificationScripts: Boolean,
) {
    companion object {
        fun a(creativeType: e_2, impressionType: g_2, impressionOwner: h_2, mediaEventsOwner: h_2, isolate: Boolean) =
            b_2(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolate)
    }
}

/** The HTML session context: partner, web view and the references given. */
class c_2 private constructor(val partner: i_2, val webView: WebView, val contentUrl: String?, val customReferenceData: String?) {
    companion object {
        fun a(partner: i_2, webView: WebView, contentUrl: String?, customReferenceData: String?) =
            c_2(partner, webView, contentUrl, customReferenceData)
    }
}

/** The ad session: [c] registers the ad view, [d] starts, [b] finishes. */
class a_2 private constructor(val configuration: b_2, val context: c_2) {
    private var adView: View? = null
    private var isStarted = false
    private var isFinished = false

    fun c(view: View) {
        adView = view
    }

    fun d() {
        if (!isFinished) isStarted = true
    }

    fun b() {
        isFinished = true
        adView = null
    }

    companion object {
        fun a(configuration: b_2, context: c_2) = a_2(configuration, context)
    }
}

// Stand-in for the Open Measurement SDK's entry and script injector, under the minified names that
// OpenMeasurementAdvertisingManager calls (the OM SDK is not served; an ad-measurement service is
// not rebuilt).
package gg

import android.content.Context

/** The SDK's activation: remembers the application context it is given. */
object a_2 {
    private var applicationContext: Context? = null

    fun a(context: Context) {
        applicationContext = context
    }
}

/** Puts a script into an HTML page: at the start of its head, or of the page when it has none. */
object b_2 {
    fun a(script: String, html: String): String {
        val tag = "<script type=\"text/javascript\">$script</script>"
        val head = Regex("<head[^>]*>", RegexOption.IGNORE_CASE).find(html)
        return if (head != null) html.replaceRange(head.range.last + 1, head.range.last + 1, tag) else tag + html
    }
}

// Stand-in for the Open Measurement service script loader (the OM SDK and its script are not
// served; an ad-measurement service is not rebuilt): gives a script that only marks the page as
// measured, so the page's own code runs as without measurement.
package omid

import android.content.Context

object OmidJsLoader {
    fun getOmidJs(context: Context): String = "window.omidSessionStandIn = true;"
}

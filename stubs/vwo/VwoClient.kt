// Stand-in for the VWO A/B testing SDK (not served; its campaigns and goals live on the vendor's
// service, which can't be had): it starts and reports success, runs no campaign, and reports no
// conversion goal anywhere.
package vwo

import android.content.Context
import vwo.listener.VwoStatusListener

class VwoClient private constructor(val apiKey: String) {

    fun start(listener: VwoStatusListener) {
        listener.onSuccess()
    }

    companion object {
        fun create(context: Context, apiKey: String): VwoClient = VwoClient(apiKey)

        fun trackConversion(goal: String) {}
    }
}

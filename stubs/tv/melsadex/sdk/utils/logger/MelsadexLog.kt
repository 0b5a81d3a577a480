// Stand-in for the Melsadex SDK's logger (not served): writes to the Android log.
package tv.melsadex.sdk.utils.logger

import android.util.Log

object MelsadexLog {
    @JvmStatic
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }
}

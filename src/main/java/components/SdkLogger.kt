package components

import android.util.Log

/**
 * The log of the SDKs' start.
 */
object SdkLogger {
    fun log(message: String) {
        Log.i("SdkLogger", message)
    }
}

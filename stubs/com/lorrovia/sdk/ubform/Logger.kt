// Stand-in for the Lorrovia feedback SDK's logger (not served): writes each message to the Android
// log under the tag "Lorrovia".
package com.lorrovia.sdk.ubform

import android.util.Log

object Logger {
    fun logInfo(message: String) {
        Log.i("Lorrovia", message)
    }

    fun logError(message: String) {
        Log.e("Lorrovia", message)
    }
}

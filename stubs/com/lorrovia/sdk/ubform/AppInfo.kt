// Stand-in for the Lorrovia feedback SDK's app info (not served): the app id that the SDK was
// started with.
package com.lorrovia.sdk.ubform

class AppInfo(private val appId: String) {
    /** The app id. */
    fun d(): String = appId
}

/*
 * Lets JavaScript open a local news article in native UI: openLocalNewsArticle forwards the url
 * and section name, with the current activity, to NativeContainerNavigator.
 */
package com.pritefen.localnews

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import navigation.NativeContainerNavigator

class LocalNewsModule(
    val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun openLocalNewsArticle(url: String, sectionName: String) {
        // currentActivity may be null when no activity is in the foreground, and it is passed on
        // unchanged.
        NativeContainerNavigator.run {
            openLocalNewsArticle(
                reactContext.currentActivity, url, sectionName
            )
        }
    }

    override fun getName(): String = "LocalNewsModule"
}

/*
 * Bridges a JavaScript call to the native story viewer, passing the tapped story URL, its section
 * and the full ordered URL list used for advancing.
 */
package com.pritefen.stories

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

class StoriesModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun showStoryViewer(url: String, sectionName: String, urlList: ReadableArray) {
        StoryViewerActivity.start(reactApplicationContext, urlList.toArrayList().map { it.toString() }, sectionName, url)
    }

    override fun getName(): String = "StoriesModule"

}

/*
 * Creates AdViewManager through SdkReactPackage, as React Native registers it, gives one view a
 * Melsadex slot through its properties, and checks the error event sent to JavaScript. The
 * ThemedReactContext answers getJSModule with a dynamic proxy. The proxy records each receiveEvent
 * call as "<tag> <event name>", which lets the test read the events without a JavaScript runtime.
 */
package be.pellatix.advertising.banner.view

import androidx.activity.ComponentActivity
import base.SdkReactPackage
import be.pellatix.advertising.banner.base.view.AdContainer
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.pritefen.MainApplication
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class AdViewManagerTest {
    @Test
    fun theReactNativeAdViewShowsTheSlotOfItsPropertiesAndTellsJavaScriptItsError() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Resuming the host with the activity gives the React context a current activity.
        val reactContext = ReactApplicationContext(activity.application).apply { onHostResume(activity) }
        // What the view sends to JavaScript: the view's tag and the event's name.
        val sent = mutableListOf<String>()
        val themedContext = object : ThemedReactContext(reactContext, activity) {
            // The proxy implements whichever module interface is asked for; every call returns
            // null, and only receiveEvent is recorded.
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
                Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
                    if (method.name == "receiveEvent") sent += "${args!![0]} ${args[1]}"
                    null
                } as T
        }
        // single() fails if the package registers no AdViewManager or more than one.
        val manager = SdkReactPackage().createViewManagers(reactContext).filterIsInstance<AdViewManager>().single()
        // The view gets tag 7, which is the tag expected in the recorded event.
        val view = manager.createView(7, themedContext, null, null, JSResponderHandler())

        // The shipped init config leaves Melsadex off, so the slot reports an error.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("properties",
            JavaOnlyMap.of("type", "melsadex", "contentUrl", "https://news.example/article/1"))))
        // The error event arrives through the main looper, so the looper is idled until something
        // is recorded.
        idleMainLooperUntil { sent.isNotEmpty() }

        // The manager puts an AdContainer in the view as its first child.
        assertTrue(view.getChildAt(0) is AdContainer)
        assertEquals(listOf("7 adError"), sent)
    }
}

package com.pellatix.trackerproperties

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackerPropertiesModulesTest {

    /**
     * The module list is built once per test instance from a ReactApplicationContext that wraps
     * the Robolectric application.
     */
    private val modules = SdkReactPackage()
        .createNativeModules(ReactApplicationContext(ApplicationProvider.getApplicationContext<Application>()))

    /**
     * Runs the call with a Promise built as a dynamic proxy and returns the first argument passed
     * to resolve. Any other Promise method does nothing and returns null. The value is read right
     * after the call returns, so a module that resolves later, or rejects, yields null here.
     */
    private fun resolved(call: (Promise) -> Unit): Any? {
        var value: Any? = null
        val promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            if (method.name == "resolve") value = args?.firstOrNull()
            null
        } as Promise
        call(promise)
        return value
    }

    @Test
    fun aPlayersTrackerPropertiesComeWithTheSessionsUntilItIsCleanedUp() {
        // single() fails the test if the package registers no module of this type or more than
        // one.
        val properties = modules.filterIsInstance<MCDPGTrackerPropertiesModule>().single()
        properties.cleanupSession()
        properties.addSessionStringProperty("brand", "news")
        properties.addSessionIntProperty("position", 1)
        // The player's own position overrides the session position: 3 for player1, while other
        // players keep the session's 1.
        properties.addIntProperty("player1", "position", 3)
        properties.setEventLabel("player1", "start")

        // The expected text depends on the map's toString order. Session keys come first, and the
        // overridden position stays in place with value 3. The player-only eventLabel comes last.
        assertEquals("{brand=news, position=3, eventLabel=start}", resolved { properties.getProperties("player1", it) })
        // A player with no properties of its own gets only the session values.
        assertEquals("{brand=news, position=1}", resolved { properties.getProperties("player2", it) })

        // Cleanup drops only player1's own entries, so player1 falls back to the session values.
        properties.cleanup("player1")
        assertEquals("{brand=news, position=1}", resolved { properties.getProperties("player1", it) })
    }

    @Test
    fun adTagPropertiesKeepObjectsAndTheSessionApart() {
        val adTags = modules.filterIsInstance<MCDPGAdTagPropertiesModule>().single()
        adTags.cleanupSession()
        adTags.addSessionObjectProperty("user", JavaOnlyMap.of("segment", "sports"))
        adTags.addStringProperty("player1", "slot", "preroll")

        // The session map holds only session entries. The nested map prints as {segment=sports}.
        assertEquals("{user={segment=sports}}", resolved(adTags::getSessionProperties))
        // The per-player string slot is added after the session's object property.
        assertEquals("{user={segment=sports}, slot=preroll}", resolved { adTags.getProperties("player1", it) })
    }
}

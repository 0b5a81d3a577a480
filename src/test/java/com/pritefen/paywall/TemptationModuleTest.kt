/*
 * Checks that TemptationModule asks the paywall SDK about an article, resolves its React promise
 * with the paywall flags, and stores the paywall in PayWallCache. The SDK instance is reset and
 * rebuilt on a local TMS server's base URL before the module is created. After each test the
 * instance, the server and the cache are cleared. The JavaOnlyArguments shadow lets the bridge's
 * Arguments.createMap run on the JVM.
 */
package com.pritefen.paywall

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pritefen.AppReactPackage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import temptation.PayWallCache
import tms.TmsServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [JavaOnlyArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class TemptationModuleTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val server = TmsServer()

    /**
     * Clearing the SDK instance and the shared cache keeps this test's paywall and address out of
     * any later test in the same process.
     */
    @After
    fun tearDown() {
        Temptation.cleanInstance()
        server.close()
        PayWallCache.cache().clear()
    }

    @Test
    fun anUnpaidReaderGetsThePaywallWhichWaitsForItsView() {
        // The paywall SDK's instance, made first, takes the stand-in's address instead of the service's.
        Temptation.cleanInstance()
        Temptation.getInstance(TemptationInitBundle(application, server.baseUrl))
        val temptation = AppReactPackage(application).createNativeModules(ReactApplicationContext(application))
            .filterIsInstance<TemptationModule>().single()

        var resolved: ReadableMap? = null
        // The resolve callback keeps its first argument as a map, and the reject callback ignores
        // its argument. A rejection therefore leaves resolved null and the assertions fail.
        temptation.resolve("article-1", TmsServer.ZONE, PromiseImpl({ args -> resolved = args[0] as ReadableMap }, { _ -> }))
        // Polls at most 500 rounds, each idling the main looper and sleeping 10 ms, which gives
        // the SDK about five seconds to answer. Once resolved is set, the remaining rounds do
        // nothing.
        repeat(500) {
            if (resolved == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }

        assertEquals(true, resolved?.getBoolean("showPaywall"))
        assertEquals(true, resolved?.getBoolean("reducedContent"))
        // The cached paywall's id must equal the server's template, so the entry is the one that
        // server served.
        assertEquals(TmsServer.TEMPLATE, PayWallCache.cache()["article-1"]?.id)
    }
}

/** React Native's maps without its native library, which the JVM can't load: the bridge's Java-only map. */
@Implements(Arguments::class)
class JavaOnlyArguments {
    companion object {
        @JvmStatic
        @Implementation
        fun createMap(): WritableMap = JavaOnlyMap()
    }
}

/*
 * Registers a broadcast receiver for mediator id 42 with a listener built as a dynamic proxy that
 * logs each method it is called with. Broadcasts for id 42 reach the listener, while one for id 7
 * does not, nor does one sent after unregistering. The main looper is idled after each batch so
 * delivery happens before the next step and before the final check.
 */
package com.syrodex.sdk

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrodex.sdk.ui.mediator.RFMBaseMediator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RFMBroadcastReceiverTest {
    @Test
    fun routesEachMediatorBroadcastOfItsOwnIdToTheListener() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val calls = mutableListOf<String>()
        // Each call is logged as the method name followed by its argument list. The handler
        // returns null, which fits listener methods that return nothing.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RFMBaseMediator.RFMMediatorListener::class.java)) { _, method, args ->
            calls += method.name + args.orEmpty().toList()
            null
        } as RFMBaseMediator.RFMMediatorListener
        val receiver = RFMBroadcastReceiver(listener, 42L)
        receiver.register(receiver, context)

        BaseBroadcastReceiver.broadcastAction(context, 42L, RFMBroadcastReceiver.ON_MEDIATOR_DID_FAIL_TO_LOAD_AD)
        BaseBroadcastReceiver.broadcastAction(context, 7L, RFMBroadcastReceiver.ON_ADTOUCHED)
        BaseBroadcastReceiver.broadcastAction(context, 42L, RFMBroadcastReceiver.ON_MEDIATOR_DID_RESIZED)
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister(receiver)
        BaseBroadcastReceiver.broadcastAction(context, 42L, RFMBroadcastReceiver.ON_VIDEO_AD_COMPLETE)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the two id-42 broadcasts sent while registered appear, in the order sent:
        // fail-to-load with null and true, and resize with 320 and 480. The id-7 touch and the
        // post-unregister video-complete broadcasts leave no entry.
        assertEquals(listOf("OnMediatorDidFailToLoadAd[null, true]", "OnMediatorDidResized[320, 480]"), calls)
    }
}

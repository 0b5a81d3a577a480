/*
 * Lets JavaScript report that loading has finished. The first call to didFinishLoading flips an
 * atomic flag and emits true on WorldLoadedEvents.subject. Every later call does nothing.
 */
package com.pritefen.world

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import events.WorldLoadedEvents

import java.util.concurrent.atomic.AtomicBoolean

class WorldModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * getAndSet reads and sets in one atomic step, so two concurrent calls still emit only once.
     */
    private val initState: AtomicBoolean = AtomicBoolean(false)

    override fun getName(): String {
        return "WorldModule"
    }

    @ReactMethod
    fun didFinishLoading() {
        // Only the first call publishes the loaded state
        if (!initState.getAndSet(true)) {
            // The flag was just set, so subscribers always receive true.
            WorldLoadedEvents.subject.onNext(initState.get());
        }
    }

}

package app.systemevents

import app.lorrovia.events.SystemEvent
import app.lorrovia.model.EventParams
import com.lorrovia.sdk.ubform.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class AppCrashHandler {

    /**
     * Read when the object is built, before the init block replaces it, so the handler already in
     * place still gets every crash after the listener.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    private var eventListener: ((EventParams) -> Unit)? = null

    private val uncaughtHandler: Thread.UncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { thread, e ->
            handleUncaughtException(thread, e)
        }

    fun setEventListener(block: (EventParams) -> Unit) {
        eventListener = block
    }

    init {
        try {
            // On SecurityException the earlier handler stays active, so crashes never reach the
            // listener.
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        } catch (e: SecurityException) {
            Logger.logError("Exception handler failed to start.")
        }
    }


    private fun handleUncaughtException(thread: Thread, e: Throwable){
        // runBlocking holds the crashing thread until the listener returns and the pause ends.
        // Only then is the crash passed on.
        runBlocking {
            eventListener?.invoke(EventParams().apply {
                put("systemEvent", SystemEvent.APP_CRASH)
            })
            // Short pause before the crash is passed on to the default handler
            delay(500L)
        }
        //Forward the current state of and stack of the thread to the default handler
        defaultHandler?.uncaughtException(thread, e)
    }
}

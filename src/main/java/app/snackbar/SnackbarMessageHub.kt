/*
 * A process-wide singleton that fans snackbar message types out to the registered
 * SnackbarPresenter observers. Platform messages are first mapped through toSnackbarMessageType,
 * and direct onSnackbarMessage calls skip that step. Both paths end in dispatch, which calls
 * showSnackbar on every current observer.
 */
package app.snackbar

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

class SnackbarMessageHub : MCDPGPlatformMessageHandler, SnackbarMessageListener {
    companion object {
        @Volatile
        private var instance: SnackbarMessageHub? = null

        fun getInstance(): SnackbarMessageHub =
            instance ?: synchronized(this) {
                instance ?: SnackbarMessageHub().also { instance = it }
            }
    }

    /**
     * The copy-on-write list lets dispatch iterate while other threads add or remove observers,
     * and it allows duplicates, so an observer added twice is called twice.
     */
    private val observers by lazy { CopyOnWriteArrayList<SnackbarPresenter>() }

    override fun onSnackbarMessage(snackbarMessageType: SnackbarMessageType) {
        dispatch(snackbarMessageType)
    }

    fun addObserver(observer: SnackbarPresenter) {
        observers.add(observer)
    }

    fun removeObserver(observer: SnackbarPresenter) = observers.remove(observer)

    override fun onMessage(message: MCDPGPlatformMessage) {
        dispatch(message.toSnackbarMessageType())
    }

    private fun dispatch(snackbarMessageType: SnackbarMessageType) {
        observers.forEach { it.showSnackbar(snackbarMessageType) }
    }
}

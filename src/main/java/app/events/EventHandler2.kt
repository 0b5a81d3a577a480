package app.events

import app.lorrovia.model.DefaultEventModel

/**
 * Interface for app track event handling
 */
interface EventHandler2 {

    suspend fun handleEvent(defaultEvent: DefaultEventModel)

    /**
     * Unlike handleEvent and flush, reset does not suspend and needs no coroutine.
     */
    fun reset()

    suspend fun flush()
}

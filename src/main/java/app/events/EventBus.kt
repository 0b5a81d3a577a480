package app.events

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app-wide bus that screens register on while they live.
 */
class EventBus {

    private val subscribers = CopyOnWriteArraySet<EventSubscriber>()

    fun register(subscriber: EventSubscriber) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: EventSubscriber) {
        subscribers.remove(subscriber)
    }

    companion object {
        val instance = EventBus()
    }
}

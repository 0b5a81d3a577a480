/*
 * Fans each event out to the wrapped managers in list order; an empty list drops it.
 */
package be.pellatix.advertising.userprofile

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Hands every event to each service's events manager.
 */
class EventsManager(
    private val eventsManagers: List<be.pellatix.advertising.userprofile.base.EventsManager>
) : be.pellatix.advertising.userprofile.base.EventsManager {

    override fun handleEvent(event: UserProfileEvent) {
        // A manager that throws keeps the later ones from getting the event.
        eventsManagers.forEach { it.handleEvent(event) }
    }
}

package be.pellatix.advertising.userprofile.base

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Takes the app's user-profile events.
 */
interface EventsManager {
    fun handleEvent(event: UserProfileEvent)
}

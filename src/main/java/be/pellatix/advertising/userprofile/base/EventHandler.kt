package be.pellatix.advertising.userprofile.base

import be.pellatix.advertising.userprofile.base.model.UserProfileEvent

/**
 * Sends one kind of user-profile event to a service.
 */
interface EventHandler<T : UserProfileEvent> {
    fun handleEvent(event: T)
}

package be.pellatix.advertising.userprofile.base.model

import be.pellatix.advertising.userprofile.base.ConsentManager
import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.IdManager
import be.pellatix.advertising.userprofile.base.UserSegmentsManager

/**
 * The managers of a user-profile service once it is set up.
 */
data class InitializationResult(
    val consentManager: ConsentManager,
    val userSegmentsManager: UserSegmentsManager,
    val eventsManager: EventsManager,
    val idManager: IdManager
)

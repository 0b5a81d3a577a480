/*
 * Runs the user profile setup once and keeps its result. Building the class runs the given
 * initializer on the configs straight away and exposes the four managers from its result as
 * read-only properties. The Factory companion supplies a default initializer wired to an event
 * callback.
 */
package be.pellatix.advertising.userprofile

import android.content.Context

import be.pellatix.advertising.userprofile.base.ConsentManager
import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.IdManager
import be.pellatix.advertising.userprofile.base.UserSegmentsManager
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent

class UserProfileSDK(
    applicationContext: Context,
    userProfileConfigs: List<UserProfileConfig>,
    userProfileInitializer: be.pellatix.advertising.userprofile.base.UserProfileInitializer<List<UserProfileConfig>>
) {
    val consentManager: ConsentManager
    val userSegmentsManager: UserSegmentsManager
    val eventsManager: EventsManager
    val idManager: IdManager

    companion object Factory {
        /**
         * If no initializer is passed, the default one is built from onEvent. If the caller
         * supplies an initializer, create does not use onEvent.
         */
        fun create(
            applicationContext: Context,
            userProfileConfigs: List<UserProfileConfig>,
            onEvent: ((UserProfileSdkEvent) -> Unit)?,
            userProfileInitializer: be.pellatix.advertising.userprofile.base.UserProfileInitializer<List<UserProfileConfig>> = UserProfileInitializer(
                onEvent
            )
        ): UserProfileSDK {
            return UserProfileSDK(
                applicationContext,
                userProfileConfigs,
                userProfileInitializer
            )
        }
    }

    /**
     * Runs during construction, so the initializer's init must return before the object exists.
     * Every property is set once from that single result.
     */
    init {
        val result = userProfileInitializer.init(
            applicationContext,
            userProfileConfigs
        )
        consentManager = result.consentManager
        userSegmentsManager = result.userSegmentsManager
        eventsManager = result.eventsManager
        idManager = result.idManager
    }
}

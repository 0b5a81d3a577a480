/*
 * Builds the in-house data service from its config by wiring one consent manager into both the
 * profile API, as its consent reader, and the id manager. Events go to an EventsManager with no
 * services, so each event is dropped.
 */
package be.pellatix.advertising.inhousedata

import android.content.Context
import be.pellatix.advertising.inhousedata.model.InHouseDataEnvironment
import be.pellatix.advertising.userprofile.EventsManager
import be.pellatix.advertising.userprofile.base.UserProfileInitializer
import be.pellatix.advertising.userprofile.base.cache.CacheManager
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig

/**
 * Sets up the in-house data id service: its consent, its remote ids, and no segments or events.
 */
class InHouseDataUserProfileInitializer : UserProfileInitializer<UserProfileConfig.InHouseData> {

    override fun init(applicationContext: Context, config: UserProfileConfig.InHouseData): InitializationResult {
        // One instance is shared so that the API, the id manager and the returned result all read
        // and set the same consent.
        val consentManager = InHouseDataConsentManager()
        val profileAPI = InHouseDataProfileAPI.Companion.Factory.create(
            environment = InHouseDataEnvironment.from(config.environment),
            apiKey = config.apiKey,
            cacheManager = CacheManager(applicationContext),
            inHouseRotatingIdManager = InHouseRotatingIdManager(config),
            consentReader = consentManager
        )
        // The API exists only after create, so this is the first point where it can listen for
        // consent changes.
        consentManager.addListener(profileAPI)
        return InitializationResult(
            consentManager = consentManager,
            userSegmentsManager = InHouseDataUserSegmentsManager(),
            eventsManager = EventsManager(emptyList()),
            idManager = InHouseDataIdManager(profileAPI, consentManager)
        )
    }
}

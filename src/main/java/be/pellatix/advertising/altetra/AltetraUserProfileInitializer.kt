/*
 * Builds every handler from one SDK instance and returns them together. The consent manager is
 * shared by the id manager, which listens to it, and by the segments lookup, which asks it on each
 * call.
 */
package be.pellatix.advertising.altetra

import android.content.Context
import be.pellatix.advertising.altetra.eventhandlers.AltetraConsentManager
import be.pellatix.advertising.altetra.eventhandlers.AltetraPageViewEventHandler
import be.pellatix.advertising.altetra.eventhandlers.AltetraPerformanceEventHandler
import be.pellatix.advertising.userprofile.base.EventsManager
import be.pellatix.advertising.userprofile.base.UserProfileInitializer
import be.pellatix.advertising.userprofile.base.UserSegmentsManager
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import io.piano.android.altetra.AltetraSdk

/**
 * Sets up the data platform: its consent, its user id, its page view and performance events, and
 * the user's segments per segment type, read from the site groups of that type.
 */
class AltetraUserProfileInitializer : UserProfileInitializer<UserProfileConfig.Altetra> {

    override fun init(applicationContext: Context, config: UserProfileConfig.Altetra): InitializationResult {
        val altetraSdk = AltetraSdk.init(applicationContext, config.username, config.apiKey)
        val consentManager = AltetraConsentManager()
        val idManager = AltetraIdManager(altetraSdk, consentManager)
        // Consent changes now reach the id manager.
        consentManager.addListener(idManager)
        val pageViewEventHandler = AltetraPageViewEventHandler(altetraSdk)
        val performanceEventHandler = AltetraPerformanceEventHandler(altetraSdk)
        val eventsManager = object : EventsManager {
            // The when has no else branch, so a new UserProfileEvent kind stops compiling here
            // until it is handled.
            override fun handleEvent(event: UserProfileEvent) = when (event) {
                is UserProfileEvent.PageView -> pageViewEventHandler.handleEvent(event)
                is UserProfileEvent.Performance -> performanceEventHandler.handleEvent(event)
            }
        }
        val userSegmentsManager = object : UserSegmentsManager {
            // Consent is checked on every call, so a withdrawn consent gives an empty map at once.
            // For example, {"interest" to {g1, g2}} becomes {"interest" to the SDK's segment ids
            // for [g1, g2]}.
            override fun segments(): Map<String, Set<String>> =
                if (consentManager.hasConsent) {
                    config.typesMapping.mapValues { (_, siteGroupIds) -> altetraSdk.getUserSegmentIds(siteGroupIds.toList()) }
                } else {
                    emptyMap()
                }

            // Nothing is cached here, since each segments call asks the SDK afresh.
            override fun resetCache() = Unit
        }
        return InitializationResult(consentManager, userSegmentsManager, eventsManager, idManager)
    }
}

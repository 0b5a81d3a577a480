/*
 * Builds the SDK's combined managers from a list of provider configs. Each config goes to the
 * initializer for its subtype, and the per-provider results are then split by kind. Consent and
 * segment delegates are installed into the injected combined managers, while new events and id
 * managers are built around their delegates. All four are returned together in one
 * InitializationResult.
 */
package be.pellatix.advertising.userprofile

import android.content.Context

import be.pellatix.advertising.altetra.AltetraUserProfileInitializer
import be.pellatix.advertising.inhousedata.InHouseDataUserProfileInitializer
import be.pellatix.advertising.userprofile.base.model.InitializationResult
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent

/**
 * The default consentManager is built with the same userSegmentsManager instance that init later
 * fills with delegates, so both share one segments manager unless either is injected.
 */
class UserProfileInitializer(
    private val onEvent: ((UserProfileSdkEvent) -> Unit)?,
    private val userSegmentsManager: UserSegmentsManager = UserSegmentsManager(),
    private val consentManager: ConsentManager = ConsentManager(userSegmentsManager),
    private val altetraUserProfileInitializer: be.pellatix.advertising.userprofile.base.UserProfileInitializer<UserProfileConfig.Altetra> = AltetraUserProfileInitializer(),
    private val inHouseDataUserProfileInitializer: be.pellatix.advertising.userprofile.base.UserProfileInitializer<UserProfileConfig.InHouseData> = InHouseDataUserProfileInitializer(),
) : be.pellatix.advertising.userprofile.base.UserProfileInitializer<List<UserProfileConfig>> {

    override fun init(
        applicationContext: Context,
        config: List<UserProfileConfig>
    ): InitializationResult {
        // Results keep config order, so each delegate list below follows the order the configs
        // were given. An empty config list yields managers whose delegate lists are all empty.
        val results = config.map { userProfileConfig ->
            when (userProfileConfig) {
                is UserProfileConfig.Altetra -> altetraUserProfileInitializer.init(
                    applicationContext,
                    userProfileConfig
                )

                is UserProfileConfig.InHouseData -> inHouseDataUserProfileInitializer.init(
                    applicationContext,
                    userProfileConfig
                )
            }
        }
        // apply changes and returns the injected instance, so the returned consent manager is the
        // one passed to the constructor, now holding the delegates.
        val consentManager = consentManager.apply {
            consentManagers = results.map { it.consentManager }
        }
        val userSegmentsManager = userSegmentsManager.apply {
            setUserSegmentsManagers(results.map { it.userSegmentsManager })
        }
        val eventsManager =
            EventsManager(results.map { it.eventsManager })
        // The id manager receives the combined consent manager built above and the onEvent
        // callback, which may be null.
        val idManager = IdManager(onEvent, results.map { it.idManager }, consentManager)
        return InitializationResult(
            consentManager = consentManager,
            userSegmentsManager = userSegmentsManager,
            eventsManager = eventsManager,
            idManager = idManager
        )
    }

}

package sdk

import android.app.Activity
import android.content.Context
import be.pellatix.advertising.userprofile.UserProfileSDK
import be.pellatix.advertising.userprofile.base.model.UserProfileConsent
import be.pellatix.advertising.userprofile.base.model.UserProfileConfig
import be.pellatix.advertising.userprofile.config.InitConfigHandler

/**
 * The user-profile SDK as React Native and the SDK's initializer reach it: started with its own
 * configurations, or else the one that the app's init config set up.
 */
object UserProfileSdk {
    private var startedSdk: UserProfileSDK? = null

    private val sdk: UserProfileSDK
        get() = startedSdk ?: InitConfigHandler.INSTANCE.userProfileSDK

    fun start(context: Context, configs: List<UserProfileConfig>) {
        startedSdk = UserProfileSDK.create(context.applicationContext, configs, null)
    }

    fun segmentsManager() = SegmentsManager

    fun trackingManager() = TrackingManager

    object SegmentsManager {
        /**
         * Applies the consents, then answers the segments known so far.
         */
        fun loadSegments(consents: UserProfileConsent, onResult: (Map<String, Set<String>>) -> Unit) {
            sdk.consentManager.setConsent(consents)
            onResult(sdk.userSegmentsManager.segments())
        }
    }

    object TrackingManager {
        /**
         * Applies the consents and starts reading the user's ids.
         */
        fun track(activity: Activity, consents: UserProfileConsent, onResult: (Boolean) -> Unit) {
            sdk.consentManager.setConsent(consents)
            sdk.idManager.setExternalUserIds(sdk.idManager.userIds, activity.applicationContext)
            onResult(true)
        }
    }
}

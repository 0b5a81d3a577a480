package be.garnolin.privacy.privacygatesdk

import android.app.Activity

/**
 * What the host app provides to the privacy gate: its login, and a sink for the gate's analytics
 * events.
 */
interface PrivacyGateSdkRequiredInterface {
    suspend fun doLogin(activity: Activity): PrivacyGateSdkLoginResult

    fun onAnalyticsEvent(eventName: String, eventBody: Map<String, String>)
}

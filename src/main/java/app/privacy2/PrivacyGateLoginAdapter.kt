/*
 * Connects the privacy gate SDK to the app: SDK login requests run the app's login flow, and SDK
 * analytics events go to the app's tracker.
 */
package app.privacy2

import android.app.Activity
import authentication.AuthenticationService
import analytics2.AnalyticsService2
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdkLoginResult
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdkRequiredInterface

class PrivacyGateLoginAdapter: PrivacyGateSdkRequiredInterface {
	override suspend fun doLogin(activity: Activity): PrivacyGateSdkLoginResult =
		PrivacyGateSdkLoginResult(AuthenticationService.startLoginFlowBlocking(activity))

	override fun onAnalyticsEvent(eventName: String, eventBody: Map<String, String>) {
		AnalyticsService2.track(eventName, HashMap(eventBody))
	}
}

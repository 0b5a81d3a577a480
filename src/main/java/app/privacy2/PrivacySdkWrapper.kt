/*
 * Holds the single privacy gate SDK instance and the latest consent it returned. init must run
 * first. refreshConsent and resurface then show the SDK's modal in the current dark-mode setting
 * and store the returned consent. They also push that consent to tracking, ads and the user
 * profile. Until a consent arrives, every permission, tracking and purpose query answers false.
 */
package app.privacy2

import android.app.Activity
import android.content.Context
import app.theming.ThemeManager
import app.tracking.TrackingConfig2
import ads.banner2.AdvertisementHandler
import be.garnolin.privacy.privacygatesdk.Consent
import be.garnolin.privacy.privacygatesdk.OpenModalOptions
import be.garnolin.privacy.privacygatesdk.PrivacyGateSdk
import com.pritefen.extension.getInstallId
import userprofile.UserProfileHandler

object PrivacySdkWrapper {

	/**
	 * Set only by init; refreshConsent or resurface before init throws, as any unset lateinit
	 * property does.
	 */
	private lateinit var privacyGateSdk: PrivacyGateSdk

	var consent: Consent? = null
		private set

	// Stores the new consent and lets tracking, ads and the user profile apply it.
	private fun updateConsent(consent: Consent, context: Context?) {
		this.consent = consent
		TrackingConfig2.syncConsent()
		AdvertisementHandler.applyConsent()
		UserProfileHandler.applyConsent()

		context?.let { UserProfileHandler.updateExternalIds(context) }
	}

	fun getTcString() = consent?.tcString ?: ""

	fun hasCustomPermission(permission: String): Boolean =
		consent?.hasCustomPermission(permission) ?: false

	fun hasTrackingConsent(consentKey: String) =
		consent?.trackingConsents?.get(consentKey) ?: false

	fun init(context: Context, afterReset: Boolean = false) {
		// After a reset the install id is left out and null is passed to the SDK.
		val installId = if (!afterReset) context.getInstallId() else null
		privacyGateSdk = PrivacyGateSdk("", installId, context, "".lowercase(), PrivacyGateLoginAdapter())
	}

	fun isPurposeAllowed(purpose: ConsentPurpose) =
		consent?.isCustomPurposeAllowed(purpose.purposeString) ?: false

	suspend fun refreshConsent(activity: Activity, accessToken: String?): Consent {
		// Both entry points build the same options, differing only by the current dark-mode flag.
		val options = OpenModalOptions(null, ThemeManager.isDarkModeEnabled())
		return privacyGateSdk.refreshConsent(activity, accessToken, options)
			.also { updateConsent(it, activity) }
	}

	suspend fun resurface(activity: Activity, accessToken: String?): Consent {
		val options = OpenModalOptions(null, ThemeManager.isDarkModeEnabled())
		return privacyGateSdk.resurface(activity, accessToken, options)
			.also { updateConsent(it, activity) }
	}
}

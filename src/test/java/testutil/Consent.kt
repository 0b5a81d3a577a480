package testutil

import android.app.Activity
import app.privacy2.PrivacySdkWrapper
import be.garnolin.privacy.privacygatesdk.Consent
import be.garnolin.privacy.privacygatesdk.ConsentForStorage
import be.garnolin.privacy.privacygatesdk.ConsentRepository
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import java.util.Date
import kotlinx.coroutines.runBlocking

/**
 * Stores the reader's answer to the privacy gate (valid for an hour), then has the program read it
 * as its consent screen does (PrivacySdkWrapper.refreshConsent), which hands it to tracking, the ad
 * SDK and the user profile.
 */
fun giveConsent(activity: Activity, customPermissions: String, trackingConsents: String = "{}"): Consent {
    ConsentRepository(activity, MetricsService(MetricsClient(""))).saveConsent(
        ConsentForStorage(true, mapOf(
            "dpg-pg-backend-custom-permissions" to customPermissions,
            "dpg-pg-backend-tracking-consents" to trackingConsents,
        )),
        Date(System.currentTimeMillis() + 3_600_000),
    )
    return runBlocking { PrivacySdkWrapper.refreshConsent(activity, null) }
}

/** Forgets the reader's consent, which the program keeps for the process, so that a later test starts as a new reader. */
fun forgetConsent() {
    PrivacySdkWrapper::class.java.getDeclaredField("consent").apply { isAccessible = true }.set(PrivacySdkWrapper, null)
}

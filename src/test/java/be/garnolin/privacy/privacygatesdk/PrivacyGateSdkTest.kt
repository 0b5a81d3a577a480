/*
 * Runs PrivacyGateSdk under Robolectric against the application's default shared preferences, with
 * a host stub that records every analytics event it receives. Each test builds its SDK through
 * sdk(), so an instance created later in the same test reads whatever an earlier one stored in
 * preferences. The tests cover the consent read at construction, how a legacy id is checked, a
 * refresh that finds a still-valid cached consent, and a resurfaced gate. In the last case the
 * gate's WebView reports analytics and is closed through its JavaScript handlers while the
 * suspended call waits on another thread.
 */
package be.garnolin.privacy.privacygatesdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import be.garnolin.privacy.privacygatesdk.client.metrics.MetricsClient
import be.garnolin.privacy.privacygatesdk.observability.MetricsService
import be.garnolin.privacy.privacygatesdk.ui.PgAnalyticsHandler
import be.garnolin.privacy.privacygatesdk.ui.PgCloseJsHandler
import be.garnolin.privacy.privacygatesdk.ui.WebViewActivity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyGateSdkTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val analyticsEvents = mutableListOf<Pair<String, Map<String, String>>>()
    /**
     * Host stub passed to every SDK built here; it only records analytics events, and its login
     * always returns a result built from null.
     */
    private val host = object : PrivacyGateSdkRequiredInterface {
        override suspend fun doLogin(activity: Activity) = PrivacyGateSdkLoginResult(null)
        override fun onAnalyticsEvent(eventName: String, eventBody: Map<String, String>) {
            // Events are appended in the order they arrive, so the resurface test can compare the
            // whole list exactly.
            analyticsEvents += eventName to eventBody
        }
    }

    /**
     * The integrator id "integrator" and language "nl" are fixed here and come back in the query
     * string the resurface test checks.
     */
    private fun sdk(legacyConsentId: String? = null) = PrivacyGateSdk("integrator", legacyConsentId, context, "nl", host)

    @Test
    fun storedConsentIsReadAfterTheMinimalConsentIsCached() {
        // Reading consent straight after construction gives the minimal consent, which keeps a
        // well-formed legacy id.
        val consent = sdk("legacy-id_1").consent

        assertEquals("legacy-id_1", consent.consentId)
        // The expected value is read from the IABTCF_TCString preference rather than written out,
        // so the test holds whatever that value is, null included.
        assertEquals(PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null), consent.tcString)
        assertEquals(true, consent.trackingConsents["analytics"])
        assertEquals(false, consent.trackingConsents["marketing"])
        assertTrue(consent.isCustomPurposeAllowed("analytics"))
        assertFalse(consent.hasCustomPermission("identifiable-snowplow"))
        // the id is kept: a later start with another legacy id reads the same one
        assertEquals("legacy-id_1", sdk("other").consent.consentId)
    }

    @Test
    fun invalidLegacyIdGivesANewId() {
        val consentId = sdk("not valid!").consent.consentId
        // Any 36-character run of lowercase hex digits and hyphens passes, which is the length of
        // a canonical UUID string.
        assertTrue(consentId.matches(Regex("[0-9a-f-]{36}")))
    }

    @Test
    fun validCachedConsentShowsNoGate() {
        val gate = sdk()
        // The expiry lies one hour ahead, so the saved consent is still valid when refreshConsent
        // runs a moment later.
        val expiry = Calendar.getInstance().apply { add(Calendar.HOUR, 1) }.time
        // A separate repository over the same context writes the consent that the gate reads;
        // gdprApplies is stored as the double 1.0 and is checked at the end as the preference int
        // 1.
        ConsentRepository(context, MetricsService(MetricsClient("integrator")))
            .saveConsent(ConsentForStorage(true, mapOf("dpg-pg-backend-tc-string" to "TC", "IABTCF_gdprApplies" to 1.0)), expiry)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val consent = runBlocking { gate.refreshConsent(activity, null, null) }

        assertEquals("TC", consent.tcString)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0))
        // No started activity means the refresh answered from the cache without opening the gate
        // screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun resurfacedGateReportsAnalyticsAndResumesWhenClosed() {
        val gate = sdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // resurface suspends until the gate closes, so it runs on Dispatchers.Default and the test
        // thread stays free to find and drive the activity it starts.
        val result = GlobalScope.async(Dispatchers.Default) {
            gate.resurface(activity, null, OpenModalOptions("marketing", true))
        }
        // Polls every 20 ms until the shadow activity has recorded the start intent.
        var intent = shadowOf(activity).nextStartedActivity
        while (intent == null) {
            Thread.sleep(20)
            intent = shadowOf(activity).nextStartedActivity
        }
        // Builds WebViewActivity from the recorded intent, so the modal sees the same extras the
        // SDK put in.
        val modal = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The WebView is taken as the first child of the content view; the cast fails if the
        // modal's layout puts something else there.
        val webView = modal.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val url = shadowOf(webView).lastLoadedUrl
        // The query must carry these parameters in this order, built from sdk() and
        // OpenModalOptions("marketing", true); the URL is the failure message.
        assertTrue(url, url.contains("integratorId=integrator&isResurface=true&purposeToHighlight=marketing&language=nl"))

        (shadowOf(webView).getJavascriptInterface("androidPgAnalyticsHandler") as PgAnalyticsHandler)
            .postMessage("""{"event":"consent-given","privacy":{"purpose":"marketing"}}""")
        (shadowOf(webView).getJavascriptInterface("androidPgCloseHandler") as PgCloseJsHandler).postMessage("")
        // The 20-second limit makes a gate that never resumes fail the test instead of hanging it.
        val consent = runBlocking { withTimeout(20_000) { result.await() } }
        // Runs the main-thread work still queued, so the modal's finish has taken effect before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(modal.isFinishing)
        // The event's "privacy" object arrives as the body, a string map with purpose set to
        // marketing.
        assertEquals(listOf("consent-given" to mapOf("purpose" to "marketing")), analyticsEvents)
        assertEquals(gate.consent.consentId, consent.consentId)
    }
}

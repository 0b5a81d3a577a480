/*
 * Requests an interstitial ad with a listener that logs request, receive, fail and display events.
 * In this test no ad arrives. The request is accepted, show returns false, and the listener sees a
 * request followed by a failure that names the app id. After reset, a repeated request leaves the
 * log at two entries.
 */
package com.syrodex.sdk

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RFMInterstitialAdTest {
    @Test
    fun requestReportsFailureToTheCallerAndShowsNothing() {
        val events = mutableListOf<String>()
        val ad = RFMInterstitialAd(ApplicationProvider.getApplicationContext())
        ad.setRFMInterstitialAdListener(object : RFMInterstitialAdViewListener {
            override fun onAdRequested(view: RFMAdView, requestURL: String?, urlSettings: Boolean) { events += "requested" }
            override fun onAdReceived(view: RFMAdView) { events += "received" }
            // The failure entry reads the app id back from the view's request, which ties the
            // failure to the request passed in.
            override fun onAdFailed(view: RFMAdView) { events += "failed:" + view.adRequest.rfmAppId }
            override fun onAdStateChangeEvent(view: RFMAdView, event: RFMAdViewListener.RFMAdViewEvent?) {}
            override fun onAdResized(view: RFMAdView, width: Int, height: Int) {}
            override fun didDisplayAd(view: RFMAdView) { events += "displayed" }
            override fun didFailedToDisplayAd(view: RFMAdView, reason: String?) {}
            override fun onInterstitialAdWillDismiss(view: RFMAdView) {}
            override fun onInterstitialAdDismissed(view: RFMAdView) {}
        })
        val request = RFMAdRequest().apply { setRFMAppId("app-1") }

        // A true result only means the request was accepted; its outcome reaches the listener as
        // "failed:app-1".
        assertTrue(ad.requestRFMAd(request))
        assertFalse(ad.show())
        assertEquals(listOf("requested", "failed:app-1"), events)

        ad.reset()
        ad.requestRFMAd(request)
        // Checking only the size catches any new event after reset, whatever its kind.
        assertEquals(2, events.size)
    }
}

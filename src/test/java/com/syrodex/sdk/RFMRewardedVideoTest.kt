/*
 * Exercises the static rewarded-video API under Robolectric. requestAd registers a load for an app
 * id and reports through a LoadRewardedVideoListener, and show is then called with an id and
 * reports through the ShowRewardedVideoListener. Every callback appends a tagged string to one
 * shared events list, so a single list comparison checks both which callbacks fired and their
 * order. destroyAll runs after each test so that registrations made in one test do not carry into
 * the next.
 */
package com.syrodex.sdk

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RFMRewardedVideoTest {
    /**
     * Ordered log of callback tags such as "loadFailed:video-1"; JUnit gives each test method a
     * fresh instance, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    private val showListener = object : RFMRewardedVideo.ShowRewardedVideoListener {
        override fun onRewardedVideoAdStarted(adID: String) { events += "started:$adID" }
        override fun onRewardedVideoAdPlaybackError(adID: String, errorMessage: String) { events += "error:$adID:$errorMessage" }
        override fun onRewardedVideoAdClosed(adID: String) { events += "closed:$adID" }
        override fun onRewardedVideoAdCompleted(userID: String, adID: String) { events += "completed:$adID" }
    }

    @After
    fun tearDown() = RFMRewardedVideo.destroyAll()

    @Test
    fun loadFailsWithTheAppIdAndShowReportsInvalidState() {
        val request = RFMAdRequest().apply { setRFMAppId("video-1") }
        RFMRewardedVideo.requestAd(ApplicationProvider.getApplicationContext(), request,
            object : RFMRewardedVideo.LoadRewardedVideoListener {
                override fun onRewardedVideoAdLoadSuccess(adID: String) { events += "loaded:$adID" }
                override fun onRewardedVideoAdLoadFailure(adID: String, errorMessage: String) { events += "loadFailed:$adID" }
            })

        // Expects show to return false and to deliver exactly one error after the load failure,
        // with "RFM Ad has invalid state" as its message.
        assertFalse(RFMRewardedVideo.show("video-1", showListener))
        assertEquals(listOf("loadFailed:video-1", "error:video-1:RFM Ad has invalid state"), events)
    }

    @Test
    fun showOfAnUnknownAppIdReportsBothErrors() {
        RFMRewardedVideo.requestAd(ApplicationProvider.getApplicationContext(),
            RFMAdRequest().apply { setRFMAppId("video-1") },
            object : RFMRewardedVideo.LoadRewardedVideoListener {
                override fun onRewardedVideoAdLoadSuccess(adID: String) {}
                override fun onRewardedVideoAdLoadFailure(adID: String, errorMessage: String) {}
            })

        // Asking for an id that was never requested gives two error callbacks in a row, first the
        // missing request and then the invalid state, while the load listener here records
        // nothing.
        assertFalse(RFMRewardedVideo.show("other", showListener))
        assertEquals(listOf("error:other:RFM Ad request missing", "error:other:RFM Ad has invalid state"), events)
    }
}

/*
 * Checks that consent carrying the ad-targeting permission gives UserProfileHandler ids and
 * segments. The "pw_id" equals the consent's id, an "altetra_id" is present, and "interests" is
 * the only segment key.
 */
package userprofile

import androidx.activity.ComponentActivity
import com.pritefen.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.forgetConsent
import testutil.giveConsent
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class UserProfileHandlerTest {
    @After
    fun startAsANewReader() = forgetConsent()

    @Test
    fun theReadersConsentGivesTheProfileItsIdsWithTheConsentIdAndItsSegments() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val consent = giveConsent(activity, "share-ad-targeting-params")
        // If the segments never arrive, idling stops at its deadline and the segment-key check
        // below fails rather than the test hanging.
        idleMainLooperUntil { UserProfileHandler.getUserSegments().isNotEmpty() }

        val ids = UserProfileHandler.getUserIds()
        assertEquals(consent.consentId, ids["pw_id"])
        // The failure message lists the keys that did arrive.
        assertTrue(ids.keys.toString(), "altetra_id" in ids)
        assertEquals(setOf("interests"), UserProfileHandler.getUserSegments().keys)
    }
}

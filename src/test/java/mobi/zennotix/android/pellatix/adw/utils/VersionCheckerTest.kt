/*
 * Serves a configuration JSON at /config from a mutable field, fetches it through ApiClient, maps
 * it with VersionChecker.UpdateTypeMapper and blocks for the single result. The mapper also writes
 * to AppPreferences: the minimum version, the disabled features and whether to check again. The
 * tests read these values back after each check.
 */
package mobi.zennotix.android.pellatix.adw.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import mobi.zennotix.android.pellatix.adw.ApiServer
import mobi.zennotix.android.pellatix.adw.ApiServer.Companion.answer
import mobi.zennotix.android.pellatix.adw.api.ApiClient
import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature
import mobi.zennotix.android.pellatix.adw.utils.VersionChecker.UpdateType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main screen's update check: the configuration from the API, mapped to an update type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VersionCheckerTest {

    /**
     * check sets this before each fetch, and the server's handler reads it on every request.
     */
    private var config = ""
    private val server = ApiServer("/config" to { it.answer(config) })
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun check(json: String): UpdateType {
        config = json
        // toBlocking().single() waits for the observable and fails unless it emits exactly one
        // value.
        return ApiClient.getInstance(app).fetchConfiguration(app)
            .map(VersionChecker.UpdateTypeMapper(app)).toBlocking().single()
    }

    @Test
    fun anImportantMinimumAboveThisBuildRequiresTheUpdateAndIsRemembered() {
        assertTrue(AppPreferences.shouldCheckVersion(app))
        assertEquals(UpdateType.REQUIRED,
            check("""{"minimumVersion":"4.10","updatePriority":"IMPORTANT","disabledFeatures":["search"]}"""))
        assertEquals("4.10", AppPreferences.getMinimumVersion(app))
        assertArrayEquals(arrayOf(DisabledFeature.SEARCH), AppPreferences.getDisabledFeatures(app))
        // Once an IMPORTANT minimum has been stored, the version check is turned off.
        assertFalse(AppPreferences.shouldCheckVersion(app))
    }

    @Test
    fun aNeutralMinimumRecommendsTheUpdateAndAMetMinimumAsksNothing() {
        assertEquals(UpdateType.RECOMMENDED, check("""{"minimumVersion":"5.0.0","updatePriority":"NEUTRAL"}"""))
        // NEUTRAL priority with an unmet minimum gives RECOMMENDED; a met minimum gives NONE even
        // with IMPORTANT priority.
        assertEquals(UpdateType.NONE, check("""{"minimumVersion":"4.8","updatePriority":"IMPORTANT"}"""))
        // After a NONE result, the stored minimum is empty.
        assertEquals("", AppPreferences.getMinimumVersion(app))
        // Components compare as numbers: 8 < 10, so 4.8.0 is not at least 4.10.0, although "4.8"
        // sorts after "4.10" as text.
        assertFalse(VersionChecker.isAtLeast("4.8.0", "4.10.0"))
    }
}

package mobi.zennotix.android.pellatix.adw.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress

/** The main screen's update check: the configuration from the API, mapped to an update type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VersionCheckerTest {

    private var config = ""
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/config") { exchange ->
            val body = config.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val app: Application = ApplicationProvider.getApplicationContext()

    init {
        System.setProperty("adw.api.baseUrl", "http://localhost:${server.address.port}/")
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("adw.api.baseUrl")
    }

    private fun check(json: String): UpdateType {
        config = json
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
        assertFalse(AppPreferences.shouldCheckVersion(app))
    }

    @Test
    fun aNeutralMinimumRecommendsTheUpdateAndAMetMinimumAsksNothing() {
        assertEquals(UpdateType.RECOMMENDED, check("""{"minimumVersion":"5.0.0","updatePriority":"NEUTRAL"}"""))
        assertEquals(UpdateType.NONE, check("""{"minimumVersion":"4.8","updatePriority":"IMPORTANT"}"""))
        assertEquals("", AppPreferences.getMinimumVersion(app))
        assertFalse(VersionChecker.isAtLeast("4.8.0", "4.10.0"))
    }
}

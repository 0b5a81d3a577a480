/*
 * Records the Authorization and device-id headers of each request sent through a games client that
 * carries MyChannelsGamesHeaderInterceptor. The loopback server answers every request with an
 * empty 404, so only the headers matter, never the results. Every repository() call builds a new
 * module, device id provider, Ktor client and repository, which lets the tests compare headers
 * across separately built clients. A known ANDROID_ID is written into the secure settings so the
 * legacy device-id mode can be checked against it.
 */
package nl.garnolin.mcdpg.amalia.game.data.network.interceptor

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import io.ktor.serialization.kotlinx.json.json
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdGenerator
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.data.domain.AmaliaLegacyGameRepository
import nl.garnolin.mcdpg.amalia.game.data.domain.GameCache
import nl.garnolin.mcdpg.amalia.game.data.domain.GameMapper
import nl.garnolin.mcdpg.amalia.game.data.network.LegacyGameApi
import nl.garnolin.mcdpg.amalia.game.data.util.LegacyGameDeviceIdProvider
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.OkHttpClientBuilderFactory
import nl.garnolin.mcdpg.amalia.persistence.cache.AmaliaCache
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyChannelsGamesHeaderInterceptorTest {
    private lateinit var server: HttpServer
    /**
     * One pair per request, in arrival order; a missing header shows up as null.
     */
    private val headers = mutableListOf<Pair<String?, String?>>()
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            headers += exchange.requestHeaders.getFirst("Authorization") to
                exchange.requestHeaders.getFirst("X-MyChannels-Device-Id")
            // An empty 404 makes getGame end quickly; the tests ignore its result.
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        // A known secure ANDROID_ID that the legacy mode is expected to send.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The flag goes into the module's settings, and the provider gets both the secure-id source
     * and the SDK device id source built on the application context's cache.
     */
    private fun repository(legacyDeviceId: Boolean): AmaliaLegacyGameRepository {
        // The token passed here is the one expected in the Authorization header.
        val module = AmaliaGameDataModule("games-token") { setLegacyGameDeviceId(legacyDeviceId) }
        val deviceIdProvider = LegacyGameDeviceIdProvider(
            module.settings,
            AmaliaAndroidDeviceSecureIdProvider(context),
            AmaliaDeviceIdProvider(AmaliaCache(context), AmaliaDeviceIdGenerator()),
        )
        val sdkSettings = AmaliaSdkSettings.Builder("brand").build()
        // The interceptor is added to the OkHttp builder, so it sees every request this client
        // sends.
        val ktorClient = AmaliaKtorClientFactory(OkHttpClientBuilderFactory(sdkSettings, AmaliaNetworkSettings.Builder().build()))
            .createClient(
                okHttpClientBuilderConfiguration = { addInterceptor(MyChannelsGamesHeaderInterceptor(module, deviceIdProvider)) },
                contentNegotiationConfiguration = { json(Json { ignoreUnknownKeys = true }) },
            )
        val api = LegacyGameApi(AmaliaHttpClient("http://127.0.0.1:${server.address.port}", ktorClient, sdkSettings))
        return AmaliaLegacyGameRepository(api, GameCache(), GameMapper())
    }

    @Test
    fun requestsCarryTheGamesTokenAndTheSdkDeviceIdKeptAcrossClients() = runBlocking {
        // Two repositories with separately built clients and providers.
        repository(legacyDeviceId = false).getGame("g1")
        repository(legacyDeviceId = false).getGame("g2")

        // The token goes out as "Basic " followed by the token.
        assertEquals("Basic games-token", headers[0].first)
        // Without the legacy flag the device id is not the ANDROID_ID.
        assertNotEquals("android-id-1", headers[0].second)
        // The second client sends the same SDK device id as the first.
        assertEquals(headers[0].second, headers[1].second)
    }

    @Test
    fun legacyDeviceIdSendsTheAndroidId() = runBlocking {
        repository(legacyDeviceId = true).getGame("g1")

        // single() also asserts that exactly one request was made.
        assertEquals("android-id-1", headers.single().second)
    }
}

/*
 * Installs the games destination data module into Koin and checks that its use cases work together
 * through the shared wiring. The test resolves the enriched details use case to show it can be
 * built. It then puts a publication into the module's publication memory cache and marks that
 * publication as played through the marking use case. The recently played count read back through
 * a different use case must be 1. That only holds if both use cases share the same database.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaMarkRecentlyPlayedGamePublicationUsecase
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.destination.games.installGamesDestinationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.games.data.di"])
class GamesDestinationDataModuleTest {
    /**
     * Lazy, so the Koin instance is fetched only after the module has been installed in the test.
     */
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    @After
    fun closeDatabase() = koin.get<GamesDestinationDatabase>().close()

    @Test
    fun installedModuleMarksAPlayedPublicationThroughItsOwnWiring() = runBlocking {
        installGamesDestinationData()
        // Resolving this use case pulls in its whole dependency chain, so a wiring gap would fail
        // the test here.
        assertNotNull(koin.get<AmaliaGetEnrichedGameDetailsUsecase>())
        // The publication cache is one for all: what one part puts in, the use case finds without
        // asking the backend.
        koin.get<GamePublicationMemoryCache>().put(
            GamePublication(
                publicationId = "p1", gameId = "sudoku", gameVariantId = "easy", title = "Sudoku",
                url = "https://play.example/p1", shareUrl = "", icon = Image("https://img.example/p1.png", ""),
                isPremium = false, isProgressStateSupported = true, isPrerollAdsEnabled = false,
                isScreenshotVerificationSupported = false, isLegacyCompletedSuccessEnabled = false,
                startParams = JsonObject(emptyMap()),
                adtagVariables = GamePublication.AdtagVariables(""),
                trackingVariables = GamePublication.TrackingVariables("p1", "easy", "sudoku"),
            ),
        )

        // Because p1 is already in the cache, marking it needs no backend call.
        koin.get<AmaliaMarkRecentlyPlayedGamePublicationUsecase>().invoke("p1")

        // The marking and counting use cases are separate objects, so a count of 1 shows that they
        // write to and read from the same database.
        assertEquals(1, koin.get<AmaliaGetRecentlyPlayedGamesUsecase>().getRecentlyPlayedGamesCount())
    }
}

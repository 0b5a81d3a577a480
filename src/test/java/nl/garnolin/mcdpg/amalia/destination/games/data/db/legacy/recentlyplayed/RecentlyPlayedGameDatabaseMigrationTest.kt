/*
 * Checks the migration of the legacy recently played database through the wiring that
 * `installGamesDestinationData` registers in Koin. The test installs the module, writes two rows
 * straight into the legacy table and seeds both memory caches so that no backend is needed. It
 * then asks the recently played use case for its list. The list must follow the legacy timestamps,
 * and the legacy database file must be gone afterwards.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.collections.immutable.persistentListOf
import kotlinx.serialization.json.JsonObject
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.GamePublicationMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.cache.RecentlyPlayedOptionItemMemoryCache
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublication
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptions
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.destination.games.installGamesDestinationData
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.recentlyplayed"])
class RecentlyPlayedGameDatabaseMigrationTest {
    /**
     * Lazy, so Koin is looked up only after the test has installed the module.
     */
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    @After
    fun closeDatabase() = koin.get<GamesDestinationDatabase>().close()

    @Test
    fun theRecentlyPlayedGamesTakeInTheLegacyOnesInTheirOrderAndTheLegacyDatabaseGoes() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // This must run before any `koin` lookup below, because the module's definitions exist
        // only once it is installed.
        installGamesDestinationData()
        // The sudoku was played last, the crossword before it.
        koin.get<RecentlyPlayedGameDatabase>().openHelper.writableDatabase.execSQL(
            "INSERT INTO RecentlyPlayedGame (gameId, publicationId, timestampPlayed) VALUES (?, ?, ?), (?, ?, ?)",
            arrayOf("sudoku", "p1", 2_000L, "crossword", "p2", 1_000L),
        )
        // Seeding the publication cache lets the migration look up p1 and p2 without asking the
        // backend.
        val cache = koin.get<GamePublicationMemoryCache>()
        cache.put(publication("p1", gameId = "sudoku"))
        cache.put(publication("p2", gameId = "crossword"))
        // The options are given in the opposite order to the expected result. This shows that the
        // list order comes from the timestamps, not from the options.
        koin.get<RecentlyPlayedOptionItemMemoryCache>().options =
            RecentlyPlayedOptions(persistentListOf(option("crossword"), option("sudoku")))

        val games = koin.get<AmaliaGetRecentlyPlayedGamesUsecase>().getRecentlyPlayedGames().first()

        assertEquals(listOf("sudoku", "crossword"), (games as AmaliaResult.Success).value.map { it.gameId })
        // After the migration, the legacy database file is expected to be removed from disk.
        assertFalse(context.getDatabasePath("amalia_games_destination_recently_played.db").exists())
    }

    /**
     * An option whose title and id are both the gameId, with an empty subtitle.
     */
    private fun option(gameId: String) = RecentlyPlayedOptionItem(gameId, gameId, "", Image("https://img.example/$gameId.png", ""))

    /**
     * A minimal publication; the variant is always `daily` and every feature flag is off.
     */
    private fun publication(publicationId: String, gameId: String) = GamePublication(
        publicationId = publicationId, gameId = gameId, gameVariantId = "daily", title = gameId,
        url = "https://play.example/$publicationId", shareUrl = "", icon = Image("https://img.example/$publicationId.png", ""),
        isPremium = false, isProgressStateSupported = true, isPrerollAdsEnabled = false,
        isScreenshotVerificationSupported = false, isLegacyCompletedSuccessEnabled = false,
        startParams = JsonObject(emptyMap()),
        adtagVariables = GamePublication.AdtagVariables(""),
        trackingVariables = GamePublication.TrackingVariables(publicationId, "daily", gameId),
    )
}

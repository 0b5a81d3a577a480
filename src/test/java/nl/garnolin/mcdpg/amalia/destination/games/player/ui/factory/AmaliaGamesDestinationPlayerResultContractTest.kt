/*
 * Checks AmaliaGamesDestinationPlayerResultContract in both directions. createIntent must target
 * GamesDestinationPlayerActivity and carry the config, read back as a GamePlayerConfig, under
 * "ARG_CONFIG". parseResult must map a result code and intent back to a result. Only the
 * not-available result code yields the gone error; other codes yield Success.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerActivity
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The host starts the games destination player for a publication, and reads back how it ended: a
 * publication that is gone comes back with its dialog texts, anything else as success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmaliaGamesDestinationPlayerResultContractTest {
    /**
     * The contract takes a player factory; the real one is used here.
     */
    private val contract = AmaliaGamesDestinationPlayerResultContract(AmaliaGamesDestinationPlayerFactory())

    @Test
    fun opensThePlayerForThePublicationAndReadsItsResult() {
        val intent = contract.createIntent(
            ApplicationProvider.getApplicationContext(),
            AmaliaGamesDestinationPlayerConfig("pub-1", mapOf("level" to "3")),
        )
        // The intent is explicit: its component names the player activity's class.
        assertEquals(GamesDestinationPlayerActivity::class.java.name, intent.component?.className)
        // The untyped Bundle.get is deprecated but still reads the extra. The cast shows that the
        // extra is stored as a GamePlayerConfig, not as the host-facing
        // AmaliaGamesDestinationPlayerConfig.
        @Suppress("DEPRECATION")
        val config = intent.extras?.get("ARG_CONFIG") as GamePlayerConfig
        assertEquals("pub-1", config.publicationId)
        assertEquals(mapOf("level" to "3"), config.startParams)

        // A gone error carries three texts, the dialog's title, message and button, which must
        // survive the intent round trip.
        val gone = AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone("Gone", "This game is no longer here", "OK")
        val goneIntent = AmaliaGamesDestinationPlayerResultContract.createGoneErrorIntent(gone)
        // Under RESULT_CODE_GAME_PUBLICATION_NOT_AVAILABLE_ERROR, parseResult reads the texts back
        // from the intent, and the result equals the original.
        assertEquals(
            gone,
            contract.parseResult(AmaliaGamesDestinationPlayerResultContract.RESULT_CODE_GAME_PUBLICATION_NOT_AVAILABLE_ERROR, goneIntent),
        )
        // The same intent under RESULT_OK is Success, so the result code, not the extras, chooses
        // the case.
        assertEquals(AmaliaGamesDestinationPlayerResult.Success, contract.parseResult(Activity.RESULT_OK, goneIntent))
        // A cancelled result with an empty intent is also Success, not an error.
        assertEquals(AmaliaGamesDestinationPlayerResult.Success, contract.parseResult(Activity.RESULT_CANCELED, Intent()))
    }
}

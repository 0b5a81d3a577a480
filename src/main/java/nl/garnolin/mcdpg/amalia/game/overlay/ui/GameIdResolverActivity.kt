/*
 * Resolves a game from the ID in the launch config off the main thread, then either opens the
 * authenticated game overlay or shows an error toast, finishing itself in both cases. onCreate
 * starts one coroutine on the main dispatcher that switches to the IO dispatcher for
 * getAvailableGame and back again to act on the result, while a separate coroutine reveals the
 * progress bar after a short delay. close cancels the resolving job and finishes the activity, and
 * it also runs from onStop, so leaving the screen ends the resolution.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.game.data.domain.model.AmaliaGame
import nl.garnolin.mcdpg.amalia.game.overlay.R as mcdpgR
import nl.garnolin.mcdpg.amalia.game.overlay.data.GameResolverUsecase
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Show loading indicator as long as game is being resolved.
 *
 * [close] Close activity when resolving fails or even when it succeeds to launch the game activity.
 * [launchOverlay] launch game activity
 * [handleError] handle error by closing activity and displays error message
 * [showLoadingIndicator] show loading indicator
 */
internal class GameIdResolverActivity :
    AppCompatActivity(mcdpgR.layout.mcdpg_activity_game_id_resolver),
    AmaliaKoinComponent {
    /**
     * Read lazily from the launching intent's extras; the first access throws
     * IllegalArgumentException if the extras or the config are missing.
     */
    private val initGameConfig: InitGameOverlayConfig by InitConfigArgProvider(ARG_GAME_OVERLAY_INIT_CONFIG, this)
    /**
     * Koin resolves this on first access and passes the game ID as a parameter; that first access
     * happens inside the IO context in onCreate.
     */
    private val gameResolverUsecase: GameResolverUsecase by inject { parametersOf(initGameConfig.id) }

    private val errorToastFactory: ErrorToastFactory by inject()

    private val mainDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
    private val ioDispatcher: CoroutineDispatcher by inject(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
    /**
     * Each read builds a new scope on the main dispatcher, so coroutines launched through it are
     * not children of one shared scope.
     */
    private val main: CoroutineScope
        get() = CoroutineScope(mainDispatcher)

    /**
     * Only the resolving coroutine is stored here; close cancels it.
     */
    private var job: Job? = null

    private val loadingIndicator: ProgressBar by lazy { findViewById(mcdpgR.id.loading_indicator) }

    private fun close() {
        job?.cancel()
        // close can run from launchOverlay or handleError and then again from onStop, so this
        // check avoids a second finish call.
        if (!isFinishing) {
            finish()
        }
    }

    private fun handleError(e: Throwable) {
        log("Getting a game from ID: ${initGameConfig.id} failed: $e")
        close()
        errorToastFactory.createFrom(e).show()
    }

    private fun launchOverlay(game: AmaliaGame) {
        val config =
            GameOverlayConfig(
                gameId = game.id,
                gigyaUserId = initGameConfig.gigyaUserId,
                deepLinkParams = initGameConfig.deeplinkParams,
                isLandscape = game.isLandscape
            )

        val intentAuthGameOverlay = AuthGameOverlayFactory.createAuthGameOverlayIntent(this, config)
        startActivity(intentAuthGameOverlay)
        close()
    }

    private fun showLoadingIndicator() {
        main.launch {
            // The spinner stays hidden for the first 0.5 seconds (SPINNER_DELAY) of loading.
            delay(SPINNER_DELAY)
            loadingIndicator.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoadingIndicator()
        job =
            main.launch {
                val result =
                    withContext(ioDispatcher) {
                        gameResolverUsecase.getAvailableGame()
                    }

                // A result that is neither Success nor Failure launches nothing and leaves the
                // activity open.
                if (result is AmaliaResult.Success) {
                    launchOverlay(result.value)
                } else if (result is AmaliaResult.Failure) {
                    handleError(result.e)
                }
            }
    }

    override fun onStop() {
        close()
        super.onStop()
    }

    companion object {
        private const val ARG_GAME_OVERLAY_INIT_CONFIG = "ARG_GAME_OVERLAY_INIT_CONFIG"
        private val SPINNER_DELAY = 0.5.seconds

        fun newIntent(
            context: Context,
            initConfig: InitGameOverlayConfig
        ): Intent {
            return Intent(context, GameIdResolverActivity::class.java).apply {
                putExtra(ARG_GAME_OVERLAY_INIT_CONFIG, initConfig)
            }
        }
    }
}

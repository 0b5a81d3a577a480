/*
 * Hosts the game player screen, which is launched by an intent that carries a GamePlayerConfig and
 * draws that config with a Compose root. onCreate first locks the orientation and hides system UI
 * for landscape games. It then sends back presses through a confirmation prompt and only after
 * that sets the content. Both the prompt and the root close the screen by finishing the activity.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.GameDestinationPlayerRoot
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig.Orientation
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation.AmaliaActionConfirmationDispatcher
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker.LockOrientation
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager
import org.koin.core.component.inject

/**
 * Main activity responsible for all the logic regarding the game playing
 */
internal class GamesDestinationPlayerActivity : AppCompatActivity(), AmaliaKoinComponent {
    /**
     * Resolved lazily from the intent extras under ARG_CONFIG. A missing or wrongly typed extra
     * throws IllegalArgumentException at the first read, not at construction.
     */
    private val config by ActivityArgumentProvider(ARG_CONFIG, this)
    private val exitConfirmationDispatcher: AmaliaActionConfirmationDispatcher by inject()
    private val stringProvider: StringProvider by inject()
    private val systemUiManager: SystemUiVisibilityManager by inject()
    /**
     * Made here with its constructor, while the fields above come from Koin injection.
     */
    private val lockerFactory: OrientationLocker.Factory = OrientationLocker.Factory()

    private fun close() = finish()

    private fun lockOrientationOnLandscape() {
        val orientation =
            when(config.orientation) {
                Orientation.Portrait -> LockOrientation.Portrait
                Orientation.Landscape -> LockOrientation.Landscape
            }

        // Portrait configs get no locker and keep system UI visible. Only landscape ones lock the
        // orientation and hide system UI.
        if (orientation == LockOrientation.Landscape) {
            val locker = lockerFactory.create(this, orientation)
            // The locker is added as an observer, so it follows this activity's lifecycle from
            // onCreate onward.
            lifecycle.addObserver(locker)
            systemUiManager.hide(this)
        }
    }

    private fun setupExitConfirmationDispatcher() {
        // This callback is bound to the activity's lifecycle and takes over default back handling.
        // So back never finishes the activity directly, and the dispatcher gets the localized
        // message with close as its action.
        onBackPressedDispatcher.addCallback(this) {
            val exitMessage = stringProvider.getString(StringKey.Media.Game.ConfirmExitGame)
            exitConfirmationDispatcher(exitMessage, ::close)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first read of config, so a missing argument fails here before any UI is set.
        lockOrientationOnLandscape()
        setupExitConfirmationDispatcher()
        setContent {
            GameDestinationPlayerRoot(config, ::close)
        }
    }

    companion object {
        /**
         * createIntent and the provider in config must use this same key.
         */
        private const val ARG_CONFIG = "ARG_CONFIG"

        /**
         * Create a new intent that can be used to open-up the game playing activity.
         *
         * @param context the context to create the intent with.
         * @param config  the config object needed to play the game
         */
        fun createIntent(
            context: Context,
            config: GamePlayerConfig,
        ): Intent =
            Intent(context, GamesDestinationPlayerActivity::class.java)
                .putExtra(ARG_CONFIG, config)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}

/*
 * Hosts the game overlay as a Compose screen that renders Root with the overlay config and a close
 * callback. It also turns the system back press into an exit confirmation. The config is read
 * lazily from the fragment arguments. The confirmation dispatcher and string provider come from
 * the shared Koin context. Both the close button and a confirmed back exit go to the same overlay
 * close listener, and nothing happens if no listener is found.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.game.overlay.ui.components.Root
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.overlay.ext.findOverlayCloseListener
import nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation.AmaliaActionConfirmationDispatcher
import nl.garnolin.mcdpg.amalia.util.platform.ext.findOnBackPressedDispatcherOwner
import nl.garnolin.mcdpg.amalia.util.platform.ext.onBackPressed

class GameOverlayFragment : Fragment() {

    /**
     * Resolved on first read, which happens while Root is being composed, so missing or mistyped
     * arguments only fail at that point.
     */
    private val config: GameOverlayConfig by GameOverlayFragmentArgs("ARG_GAME_OVERLAY_CONFIG", this)

    /**
     * Fetched when the fragment object is constructed, so the Koin context must already be started
     * whenever this fragment is instantiated, including system re-creation.
     */
    private val exitConfirmationDispatcher: AmaliaActionConfirmationDispatcher =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            Root(
                config,
                { findOverlayCloseListener()?.onOverlayCloseClicked() },
            )
        }
        // Called from onCreateView so that each newly created view registers its own back handler.
        setupExitConfirmationDispatcher()
    }

    /**
     * The default argument resolves the provider from Koin on each call, which is once per created
     * view.
     */
    private fun setupExitConfirmationDispatcher(
        stringProvider: StringProvider =
            AmaliaKoinContext.instance.requireKoin("Inject koin instances").get()
    ) {
        // If no dispatcher owner is found, no handler is installed and back presses keep their
        // default behaviour; viewLifecycleOwner ties the registration to the view's lifecycle.
        findOnBackPressedDispatcherOwner()?.onBackPressed(viewLifecycleOwner) {
            val stringKey = StringKey.Media.Game.ConfirmExitGame
            // The exit string is resolved at the moment of the back press, and the close action is
            // passed to run once the exit is confirmed.
            exitConfirmationDispatcher(
                stringProvider.getString(stringKey),
                { findOverlayCloseListener()?.onOverlayCloseClicked() },
            )
        }
    }
}

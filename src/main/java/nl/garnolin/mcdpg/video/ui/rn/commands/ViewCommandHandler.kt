/*
 * Maps a command name from JavaScript onto calls to a video view's player manager and controls,
 * reporting each to the state machine's tracking receiver. dispatch first reports every command
 * generically, then runs the matching branch. In each branch the specific callback follows the
 * player or view call. A name that matches no branch gets only the generic report.
 */
package nl.garnolin.mcdpg.video.ui.rn.commands

import com.facebook.react.bridge.ReadableArray
import nl.garnolin.mcdpg.amalia.core.core.MCDPGRNCommandHandler
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer

/**
 * Carries out the native commands that JavaScript sends a video view (the names of
 * [MCDPGRNCommandHandler]) on the view's player and controls, and reports each to the player's
 * command handler (its tracking receiver).
 */
internal object ViewCommandHandler {

    fun dispatch(container: IVideoViewContainer, player: PlayerManagerLegacy, command: String, args: ReadableArray?) {
        val handler: MCDPGRNCommandHandler = player.stateMachine.trackingReceiver
        handler.onRnCommandReceived(container, player, command, args?.toArrayList())
        // Null when the container's controls are not a ControlsContainer; show and hide then
        // change nothing on screen but are still reported.
        val controls = container.controlsContainer as? ControlsContainer
        when (command) {
            MCDPGRNCommandHandler.RN_METHOD_ON_MOUNT -> {
                // The container is bound before the mount is reported.
                container.bind()
                handler.onRnMount(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_ON_UNMOUNT -> handler.onRnUnmount(container, player)
            MCDPGRNCommandHandler.RN_METHOD_SHOW_CONTROLS -> {
                controls?.show()
                handler.onRnShowControls(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_HIDE_CONTROLS -> {
                // Hiding goes straight to the skin, whereas showing goes through the controls
                // container.
                controls?.playerSkin?.hide()
                handler.onRnHideControls(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_PLAY -> {
                player.play()
                handler.onRnPlay(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_PAUSE -> {
                player.pause()
                handler.onRnPause(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_STOP -> {
                player.stop()
                handler.onRnStop(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_REPLAY -> {
                // Done before play, so playback restarts from the beginning.
                player.seek(0)
                player.play()
                handler.onRnReplay(container, player)
            }
            MCDPGRNCommandHandler.RN_METHOD_SEEK -> {
                // The target position in milliseconds, then whether the seek must be accurate
                val position = args?.getDouble(0)?.toLong() ?: return
                // accurate is false unless a second argument is given, and it reaches only the
                // handler.
                val accurate = args.size() > 1 && args.getBoolean(1)
                player.seek(position)
                handler.onRnSeek(container, player, position, accurate)
            }
            MCDPGRNCommandHandler.RN_METHOD_TOGGLE_MINIFIED -> {
                // An explicit first argument wins; with none, the current state flips, so minified
                // true becomes false.
                val minified = args?.takeIf { it.size() > 0 }?.getBoolean(0) ?: !player.uiState.isMinified
                player.setMinified(minified)
                handler.onRnToggleMinified(container, player, minified)
            }
            MCDPGRNCommandHandler.RN_METHOD_TOGGLE_PIP -> {
                // Same rule for pip: with no argument, uiState.isPip is flipped.
                val pip = args?.takeIf { it.size() > 0 }?.getBoolean(0) ?: !player.uiState.isPip
                player.setPip(pip)
                handler.onRnTogglePip(container, player, pip)
            }
        }
    }
}

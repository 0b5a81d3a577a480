package nl.garnolin.mcdpg.amalia.core.core

import java.util.ArrayList

import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer

/**
 * Listeners that play nice with RN Native Commands.
 */
interface MCDPGRNCommandHandler {

    /**
     * The MCDPG Amalia ReactNative View calls this when a command is received.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     * @param command The command itself.
     * @param args Any arguments. Note that values in this ArrayList of Objects may need
     * explicit casting on the implementing side.
     */
    fun onRnCommandReceived(container: IVideoViewContainer,
                            player: PlayerManagerLegacy,
                            command: String,
                            args: ArrayList<Any>? = null)

    /**
     * React Native View calls this when the view is mounted.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnMount(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this when the view is unmounted.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnUnmount(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this to show the controls.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnShowControls(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this to hide the controls.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnHideControls(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this upon the play command.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnPlay(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this upon the pause command.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnPause(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this upon the replay command.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnReplay(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this upon the stop command.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     */
    fun onRnStop(container: IVideoViewContainer, player: PlayerManagerLegacy)

    /**
     * React Native View calls this upon player seeking.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     * @param targetPosition The position we're seeking to.
     * @param accurate Indicates if the seek needs to be accurate.
     */
    fun onRnSeek(container: IVideoViewContainer,
                 player: PlayerManagerLegacy,
                 targetPosition: Long,
                 accurate: Boolean)

    /**
     * React Native View calls this upon view minified/unminified.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     * @param minified Indicates if the view should be minified.
     */
    fun onRnToggleMinified(container: IVideoViewContainer, player: PlayerManagerLegacy, minified: Boolean)

    /**
     * React Native View calls this upon view enter/exit PIP.
     *
     * @param container The [IVideoViewContainer] from which the command originated.
     * @param player The [PlayerManagerLegacy] associated with the command.
     * @param requestingPip Set to true if the view should enter PIP mode, false to exit it.
     */
    fun onRnTogglePip(container: IVideoViewContainer, player: PlayerManagerLegacy, requestingPip: Boolean)

    companion object {

        /**
         * @see [onRnShowControls]
         */
        const val RN_METHOD_SHOW_CONTROLS = "showControls"

        /**
         * @see [onRnHideControls]
         */
        const val RN_METHOD_HIDE_CONTROLS = "hideControls"

        /**
         * @see [onRnMount]
         */
        const val RN_METHOD_ON_MOUNT = "onMount"

        /**
         * @see [onRnUnmount]
         */
        const val RN_METHOD_ON_UNMOUNT = "onUnmount"

        /**
         * @see [onRnPlay]
         */
        const val RN_METHOD_PLAY = "play"

        /**
         * @see [onRnPause]
         */
        const val RN_METHOD_PAUSE = "pause"

        /**
         * @see [onRnStop]
         */
        const val RN_METHOD_STOP = "stop"

        /**
         * @see [onRnReplay]
         */
        const val RN_METHOD_REPLAY = "replay"

        /**
         * @see [onRnSeek]
         */
        const val RN_METHOD_SEEK = "seek"

        /**
         * @see [onRnToggleMinified]
         */
        const val RN_METHOD_TOGGLE_MINIFIED = "toggleMinified"

        /**
         * @see [onRnTogglePip]
         */
        const val RN_METHOD_TOGGLE_PIP = "togglePip"
    }
}

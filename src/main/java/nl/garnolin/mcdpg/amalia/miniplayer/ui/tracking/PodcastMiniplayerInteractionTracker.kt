/*
 * Sends a tracking event for each miniplayer close click and each opening of the full-screen
 * player, all with the Interaction category and the Miniplayer source.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.tracking

import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.interaction.AmaliaInteractionTrackingEventBuilderFactory

/**
 * Tracks the miniplayer's close button and its opening of the full-screen player.
 */
internal class PodcastMiniplayerInteractionTracker(
    private val amaliaTrackingDispatcher: AmaliaTrackingDispatcher,
    private val amaliaInteractionTrackingEventBuilderFactory: AmaliaInteractionTrackingEventBuilderFactory,
) {
    /**
     * Event names are fixed strings, so renaming one changes what the tracking backend receives.
     */
    fun onCloseClicked() {
        dispatch("miniplayer_close_click")
    }

    fun onOpenFullscreenPlayer() {
        dispatch("miniplayer_open_click")
    }

    /**
     * Builds each event directly; the injected event builder factory is not used here.
     */
    private fun dispatch(name: String) {
        amaliaTrackingDispatcher.dispatch(
            MCDPGTrackingEvent(name = name, category = "Interaction", source = "Miniplayer")
        )
    }
}

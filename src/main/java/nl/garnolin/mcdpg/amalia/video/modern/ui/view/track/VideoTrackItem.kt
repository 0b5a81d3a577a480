/*
 * Describes one track sheet row: its label, whether it is chosen, and its click action.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.track

internal data class VideoTrackItem(
    val title: String,
    val selected: Boolean,
    val onClick: () -> Unit,
)

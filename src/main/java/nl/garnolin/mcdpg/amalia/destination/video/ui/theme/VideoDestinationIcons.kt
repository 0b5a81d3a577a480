package nl.garnolin.mcdpg.amalia.destination.video.ui.theme

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationTheme

internal data class VideoDestinationIcons(
    val toolbar: Int,
    val feedback: Int,
    val live: Int,
    val premium: Int,
    val close: Int
) {

    companion object {

        /**
         * Copies the five icon values one-to-one from the public theme, so a new icon must be
         * added to both types.
         */
        fun create(icons: MCDPGVideoDestinationTheme.Icons): VideoDestinationIcons {
            return VideoDestinationIcons(
                toolbar = icons.toolbar,
                feedback = icons.feedback,
                live = icons.live,
                premium = icons.premium,
                close = icons.close
            )
        }
    }
}

package nl.garnolin.mcdpg.amalia.video.ui.data.error

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource

/**
 * Set by the host app in the video UI settings: the message to show for an error of the given
 * source, or null to keep the default message.
 */
public fun interface MCDPGVideoUiErrorMessageTransformer {
    public fun transform(exception: MCDPGVideoUiException, source: VideoAmaliaMediaSource): String?
}

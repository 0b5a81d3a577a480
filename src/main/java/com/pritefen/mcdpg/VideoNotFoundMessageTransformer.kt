/*
 * Replaces the error message for a video failure with a localized string, but only when a
 * MyChannelsMediaSource with one specific embed type reports that the video was not found.
 */
package com.pritefen.mcdpg

import android.content.Context
import com.pritefen.R
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiErrorMessageTransformer
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException

class VideoNotFoundMessageTransformer(private val context: Context) : MCDPGVideoUiErrorMessageTransformer {
    override fun transform(exception: MCDPGVideoUiException, source: VideoAmaliaMediaSource): String? {
        // All three conditions must hold; for any other source type, embed type or exception the
        // method returns null, meaning it supplies no replacement text.
        return if (
            source is MyChannelsMediaSource
            && source.embedType == MyChannelsMediaSource.EmbedType.FoxSportsVideo
            && exception is MCDPGVideoUiException.VideoNotFoundException
        ) {
            context.getString(R.string.video_not_found_foxsports)
        } else null
    }
}

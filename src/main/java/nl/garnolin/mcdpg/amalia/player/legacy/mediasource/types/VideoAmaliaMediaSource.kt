/*
 * Sealed base for video sources, passing the given type string (default "undefined") and a new
 * Video content type upward.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import androidx.annotation.Keep

import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Video

@Keep
sealed class VideoAmaliaMediaSource (
    type: String = "undefined"
) : AmaliaMediaSource(type, Video())

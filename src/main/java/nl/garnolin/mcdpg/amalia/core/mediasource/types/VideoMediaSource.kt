package nl.garnolin.mcdpg.amalia.core.mediasource.types

import androidx.annotation.Keep

import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Video

@Keep
open class VideoMediaSource (
    type: String = "undefined"
) : MediaSource(type, Video())

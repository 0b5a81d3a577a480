package nl.garnolin.mcdpg.amalia.core.mediasource.types

import androidx.annotation.Keep
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Audio

/**
 * Every getter throws IllegalStateException unless a subclass overrides it, so subclasses must
 * override each getter callers reach.
 */
@Keep
open class AudioMediaSource(type: String = "undefined") : MediaSource(type = type, contentType = Audio()) {
    open fun getImageUrl(): String? {
        error("Needs to be implemented")
    }

    open fun getOmnyClipId(): String? {
        error("Needs to be implemented")
    }

    open fun getOmnyOrgId(): String {
        error("Needs to be implemented")
    }

    open fun getSubtitle(): String? {
        error("Needs to be implemented")
    }

    open fun getTitle(): String? {
        error("Needs to be implemented")
    }

    open fun isMetaDataAvailable(): Boolean {
        error("Needs to be implemented")
    }

}

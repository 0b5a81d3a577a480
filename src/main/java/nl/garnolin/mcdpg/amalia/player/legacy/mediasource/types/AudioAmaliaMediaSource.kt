/*
 * Base of the legacy audio media sources. It fixes the content type to audio and declares the
 * metadata each subclass supplies.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import androidx.annotation.Keep
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Audio

@Keep
sealed class AudioAmaliaMediaSource(type: String = "undefined") : AmaliaMediaSource(type = type, contentType = Audio()) {
    /**
     * Every getter here throws IllegalStateException through error(). A subclass must override
     * each one it exposes, or reading it fails at runtime.
     */
    open val imageUrl: String?
        get() = error("Needs to be implemented")

    open val omnyClipId: String?
        get() = error("Needs to be implemented")

    open val omnyOrgId: String
        get() = error("Needs to be implemented")

    open val subtitle: String?
        get() = error("Needs to be implemented")

    open val title: String?
        get() = error("Needs to be implemented")

    open val isMetaDataAvailable: Boolean
        get() = error("Needs to be implemented")

}

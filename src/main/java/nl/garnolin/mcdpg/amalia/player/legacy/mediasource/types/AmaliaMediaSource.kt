/*
 * Holds the state shared by every media source of the legacy player: the type string, the content
 * type, a chunkless flag, playback and control options, a usecase and optional extra data. toMap
 * turns these into a string-keyed map, and subclasses extend it with their own keys. withBase
 * copies the shared settings from another source onto this one. updateExtra edits extra, creating
 * it first when it is absent.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import androidx.annotation.Keep
import java.io.Serializable
import java.util.UUID
import nl.garnolin.mcdpg.amalia.core.core.model.ControlOptions
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.ContentType
import nl.garnolin.mcdpg.amalia.model.Emittable
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.PlayerUsecase

@Keep
sealed class AmaliaMediaSource(
    open var type: String = TYPE_UNDEFINED,
    var contentType: ContentType,
) : Serializable, Emittable {

    companion object {
        const val TYPE_UNDEFINED = "undefined"
        const val KEY_TYPE = "type"
        const val KEY_USECASE = "usecase"
        const val KEY_PLAYBACK_OPTIONS = "playbackOptions"
        const val KEY_CONTROL_OPTIONS = "controlOptions"
        const val KEY_EXTRA = "extra"
    }

    var chunkless: Boolean = true
    var playbackOptions = PlaybackOptions()
    var controlOptions = ControlOptions()
    var usecase: PlayerUsecase? = null
    var extra: MediaSourceExtra? = null

    /**
     * Unless a subclass overrides it, each read returns a new random UUID, so two reads on the
     * same source differ.
     */
    open val uniqueIdentifier: String
        get() = UUID.randomUUID().toString()

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
            KEY_TYPE to type,
            KEY_USECASE to getUsecase().toMap(),
            KEY_PLAYBACK_OPTIONS to playbackOptions.toMap(),
            KEY_CONTROL_OPTIONS to controlOptions.toMap(),
        ).apply {
            // When extra is null, KEY_EXTRA is left out of the map rather than mapped to null.
            extra?.let {
                put(KEY_EXTRA, it.toMap())
            }
        }
    }

    fun updateExtra(update: MediaSourceExtra.() -> Unit) {
        if (extra == null) {
            extra = MediaSourceExtra()
        }
        // Because extra was filled just above, update always runs, including on the first call.
        extra?.apply(update)
    }

    // Copies the shared playback settings of base onto this source
    @Suppress("UNCHECKED_CAST")
    fun <T : AmaliaMediaSource> withBase(base: T): T {
        this.chunkless = base.chunkless
        // The options objects are assigned by reference, so afterwards this source and base share
        // them and a change through either shows in both.
        this.playbackOptions = base.playbackOptions
        this.controlOptions = base.controlOptions
        this.usecase = base.usecase
        this.extra = base.extra
        return this as T
    }
}

/*
 * Represents the content player's state as a sealed hierarchy in which the subclass and its type
 * string name the phase, while the shared base fields hold playback flags, ad and UI state, the
 * media source, progress, volume and player key. A transition builds a new subclass instance
 * through its companion from(), which calls copy() to carry every shared field over from the
 * previous state, so only the phase changes. clone() does the same for the current phase. equals,
 * hashCode and toMap expose those same fields for comparison and emission.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import nl.garnolin.mcdpg.amalia.model.Emittable
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaGenericException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource

/**
 * The state of the content player.
 *
 * @constructor Create a new [ContentState]
 */
sealed class ContentState : Emittable {

    /**
     * Type of the state
     */
    open var type: String = "undefined"

    /**
     * Is the player playing?
     */
    var isPlaying: Boolean = false

    /**
     * Is the content player in a prepared state?
     */
    var isPrepared: Boolean = false

    /**
     * State of the ad player.
     */
    var adState: AdState = AdState.Idle()

    /**
     * State of the user interface
     */
    var ui: UIState = UIState()

    /**
     * Current media source
     */
    var mediaSource: AmaliaMediaSource? = null

    /**
     * Current progress
     */
    var progress: Progress = Progress().apply { type = Progress.TYPE_CONTENT }

    /**
     * Volume of the player
     */
    var volume: Float = 1.0f

    /**
     * Is the player muted?
     */
    var isMuted: Boolean = false

    /**
     * The current player key
     */
    var playerKey: String = ""

    /**
     * The player is idle.
     */
    class Idle : ContentState() {
        /**
         * Each subclass overrides type, and copy() never carries type over, so the phase stays its
         * own after copying and is what equals and toMap tell apart.
         */
        override var type: String = "Idle"

        companion object {
            /**
             * Builds an Idle that keeps every shared field of previousState; for example, going
             * from Buffering with isPlaying true gives an Idle whose isPlaying is still true
             * unless the caller changes it.
             */
            fun from(previousState: ContentState): Idle {
                val newState = Idle()
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The player is fetching data.
     */
    class Fetching : ContentState() {
        override var type: String = "Fetching"

        companion object {
            fun from(previousState: ContentState): Fetching {
                val newState = Fetching()
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The media player is ready for playback.
     */
    class Ready : ContentState() {
        override var type: String = "Ready"

        companion object {
            fun from(previousState: ContentState): Ready {
                val newState = Ready()
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The media player is buffering.
     */
    class Buffering : ContentState() {
        override var type: String = "Buffering"

        companion object {
            fun from(previousState: ContentState): Buffering {
                val newState = Buffering()
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The media player has completed the content playback.
     */
    class Completed : ContentState() {
        override var type: String = "Completed"

        companion object {
            fun from(previousState: ContentState): Completed {
                val newState = Completed()
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The content state has received an error. You can get the error by calling [Error.error].
     */
    class Error(error: AmaliaException) : ContentState() {
        /**
         * Only this subclass holds data beyond the shared fields.
         */
        override var type: String = "Error"

        /**
         * The error that occurred in the content state.
         */
        var error: AmaliaException = error

        companion object {
            fun from(previousState: ContentState, error: AmaliaException): Error {
                // The error comes from the argument rather than from previousState, because copy()
                // has no error field to carry over.
                val newState = Error(error)
                newState.copy(previousState)
                return newState
            }
        }
    }

    /**
     * The when is exhaustive over the sealed hierarchy, so it needs no else branch, and any new
     * subclass must get its own branch here.
     */
    fun clone(): ContentState {
        return when (this) {
            is Ready -> Ready().apply { copy(this@ContentState) }
            is Buffering -> Buffering().apply { copy(this@ContentState) }
            is Completed -> Completed().apply { copy(this@ContentState) }
            is Idle -> Idle().apply { copy(this@ContentState) }
            is Fetching -> Fetching().apply { copy(this@ContentState) }
            is Error -> Error(AmaliaGenericException()).apply { copy(this@ContentState) }
        }
    }

    /**
     * These are plain reference assignments, so both states share the same adState, ui,
     * mediaSource and progress objects. Mutating progress.position on one state is therefore
     * visible through the other.
     */
    fun copy(from: ContentState) {
        isPlaying = from.isPlaying
        adState = from.adState
        ui = from.ui
        mediaSource = from.mediaSource
        progress = from.progress
        volume = from.volume
        isMuted = from.isMuted
        isPrepared = from.isPrepared
        playerKey = from.playerKey
    }

    override fun equals(other: Any?): Boolean {
        // Comparing runtime classes first rejects null and states of another phase before the
        // unchecked cast below.
        if (javaClass != other?.javaClass) return false

        other as ContentState

        if (type != other.type) return false
        if (isPlaying != other.isPlaying) return false
        if (adState != other.adState) return false
        if (ui != other.ui) return false
        if (mediaSource != other.mediaSource) return false
        if (progress != other.progress) return false
        if (volume != other.volume) return false
        if (isMuted != other.isMuted) return false
        if (isPrepared != other.isPrepared) return false
        return (playerKey == other.playerKey)
    }

    /**
     * Mixes the fields with the usual multiplier of 31; every field used here is also compared in
     * equals, so equal states hash equally.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + adState.hashCode()
        result = 31 * result + ui.hashCode()
        result = 31 * result + (mediaSource?.hashCode() ?: 0)
        result = 31 * result + progress.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + isPrepared.hashCode()
        return result
    }

    /**
     * Nested state objects are emitted through their own toMap(), and mediaSource maps to null
     * when absent.
     */
    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "playerKey" to playerKey,
            "type" to type,
            "isPlaying" to isPlaying,
            "adState" to adState.toMap(),
            "ui" to ui.toMap(),
            "mediaSource" to mediaSource?.toMap(),
            "progress" to progress.toMap(),
            "volume" to volume,
            "isMuted" to isMuted,
            "isPrepared" to isPrepared
        )
    }

    override fun toString(): String {
        // Prefixes the runtime class name, giving output such as Ready(type='Ready',
        // isPlaying=true, ...).
        return "${this::class.java.simpleName}(type='$type', isPlaying=$isPlaying, adState=" +
            "$adState, ui=$ui, " +
            "src=$mediaSource, progress=$progress, volume=$volume, isMuted=$isMuted)"
    }
}

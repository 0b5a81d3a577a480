/*
 * Models the ad side of playback as six phases (Idle, Fetching, Buffering, Ready, Error,
 * Completed) that share one set of mutable fields. To move to a new phase, code builds a fresh
 * instance of the target subclass and pulls the shared fields over from the old state with copy.
 * Only the subclass, and Error's reason, differ from the source. equals and hashCode let callers
 * tell whether a new state differs from the current one. toMap flattens a state into a map of
 * plain values.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import nl.garnolin.mcdpg.amalia.model.AdResponse
import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

/**
 * State of the ad playback
 *
 * @property type name of player state
 * @property adEvent latest ad event
 * @property isPlaying check if player is playing
 * @property isMuted check if player is muted
 * @property adResponse the adResponse of ad being played
 * @property progress ad's progress
 * @property volume the volume of the player
 *
 */
sealed class AdState() : Emittable {

    companion object {
        /**
         * Constants for ad events is UNKNOWN
         */
        const val AD_EVENT_UNKNOWN = "UNKNOWN"
    }

    /**
     * Each of the six subclasses overrides type with its own name, so the base value "undefined"
     * never shows on a concrete state.
     */
    @Transient
    open var type: String = "undefined"
    var adEvent: String = AD_EVENT_UNKNOWN
    var isPlaying: Boolean = false
    var isMuted: Boolean = false
    var adResponse: AdResponse = AdResponse()
    var progress: Progress = Progress().also {
        it.type = "Ad"
    }
    var volume = 1.0f

    class Idle() : AdState() {
        override var type: String = "Idle"
        companion object {
            /**
             * Builds the new phase and copies every shared field from previousState, so playing,
             * mute, volume, progress, ad and last event carry over unchanged.
             */
            fun from(previousState: AdState) = Idle().also { it.copy(previousState) }
        }
    }

    class Fetching() : AdState() {
        override var type: String = "Fetching"
        companion object {
            fun from(previousState: AdState) = Fetching().also { it.copy(previousState) }
        }
    }

    class Buffering() : AdState() {
        override var type: String = "Buffering"
        companion object {
            fun from(previousState: AdState) = Buffering().also { it.copy(previousState) }
        }
    }

    class Ready() : AdState() {
        override var type: String = "Ready"
        companion object {
            fun from(previousState: AdState) = Ready().also { it.copy(previousState) }
        }
    }

    /**
     * reason is the only extra field of any phase. equals and hashCode leave it out, so two Error
     * states that differ only in reason count as equal.
     */
    class Error(var reason: String) : AdState() {
        override var type: String = "Error"
        companion object {
            fun from(reason: String, previousState: AdState) = Error(reason).also { it.copy(previousState) }
        }

        override fun toMap() : HashMap<String, Any> {
            val map = super.toMap()
            map["reason"] = reason
            return map
        }

        override fun toString(): String {
            return super.toString() + ", reason = $reason"
        }
    }

    class Completed() : AdState() {
        override var type: String = "Completed"

        companion object {
            fun from(previousState: AdState) = Completed().also { it.copy(previousState) }
        }
    }

    /**
     * Returns a new instance of the same subclass with copied fields, keeping the phase and, for
     * Error, the reason. The when needs no else because it covers every subclass.
     */
    fun cloneState(): AdState {
        return when (this) {
            is Idle -> Idle().also { it.copy(this) }
            is Buffering -> Buffering().also { it.copy(this) }
            is Error -> Error(this.reason).also { it.copy(this) }
            is Ready -> Ready().also { it.copy(this) }
            is Completed -> Completed().also { it.copy(this) }
            is Fetching -> Fetching().also { it.copy(this) }
        }
    }

    /**
     * Only assigns fields: type stays that of the receiver's subclass. progress and adResponse
     * become references to the source's objects, not duplicates, so mutating inside one of them
     * shows in both states.
     */
    fun copy(from: AdState) {
        isPlaying = from.isPlaying
        isMuted = from.isMuted
        progress = from.progress
        adResponse = from.adResponse
        volume = from.volume
        adEvent = from.adEvent
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdState

        if (type != other.type) return false
        if (isPlaying != other.isPlaying) return false
        if (isMuted != other.isMuted) return false
        if (adResponse != other.adResponse) return false
        if (progress != other.progress) return false
        if (volume != other.volume) return false
        if (adEvent != other.adEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + adResponse.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + adEvent.hashCode()
        return result
    }

    /**
     * Under "ad" goes the result's own map, or an empty string when adResponse has no result.
     */
    override fun toMap() : HashMap<String, Any> {
        return hashMapOf(
            "type" to type,
            "isPlaying" to isPlaying,
            "isMuted" to isMuted,
            "volume" to volume,
            "ad" to (adResponse.result?.toMap() ?: ""),
            "progress" to progress.toMap(),
            "adEvent" to adEvent
        )
    }

    override fun toString(): String {
        return "MCDPGAdState(adEvent= $adEvent, type='$type', isPlaying=$isPlaying, isMuted=$isMuted, adResponse=$adResponse, progress=$progress, volume=$volume)"
    }

}

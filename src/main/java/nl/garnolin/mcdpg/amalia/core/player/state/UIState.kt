/*
 * Holds five boolean flags for how the player is shown: fullscreen, PIP, controls visible, live
 * and minimized. toMap exposes them as an Emittable map. copy lets StateReducer.updateUiState
 * build a separate instance to change. equals and hashCode both cover exactly these five flags, so
 * change detection through either one sees every flag.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

class UIState internal constructor(): Emittable {

    /**
     * Exposes if the player is in fullscreen mode.
     */
    var isFullscreen: Boolean = false

    /**
     * Exposes if the player is in PIP mode.
     */
    var isPip: Boolean = false

    /**
     * Exposes if controls are visible
     */
    var isControlsVisible: Boolean = false

    /**
     * Check if a live stream is playing.
     */
    var isLive: Boolean = false

    /**
     * Exposes if the player is in minimized mode.
     */
    var isMinified: Boolean = false

    /**
     * Keys match the property names, and the values are the Boolean flags.
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "isFullscreen" to isFullscreen,
            "isPip" to isPip,
            "isMinified" to isMinified,
            "isControlsVisible" to isControlsVisible,
            "isLive" to isLive
        )
    }

    /**
     * Copies all five flags one by one into this object, which stays distinct from from, so later
     * changes to one do not affect the other.
     */
    internal fun copy(from: UIState) {
        isFullscreen = from.isFullscreen
        isPip = from.isPip
        isControlsVisible = from.isControlsVisible
        isLive = from.isLive
        isMinified = from.isMinified
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison means an instance of a subclass never equals a plain UIState.
        if (javaClass != other?.javaClass) return false

        other as UIState

        if (isFullscreen != other.isFullscreen) return false
        if (isPip != other.isPip) return false
        if (isMinified != other.isMinified) return false
        if (isControlsVisible != other.isControlsVisible) return false
        if (isLive != other.isLive) return false

        return true
    }

    /**
     * On the JVM a Boolean hashes to 1231 or 1237, so with multiplier 31 each of the 32 flag
     * combinations gets its own value within Int range. For example, all flags false gives 1237 ×
     * 954305 = 1180475285.
     */
    override fun hashCode(): Int {
        var result = isFullscreen.hashCode()
        result = 31 * result + isPip.hashCode()
        result = 31 * result + isMinified.hashCode()
        result = 31 * result + isControlsVisible.hashCode()
        result = 31 * result + isLive.hashCode()
        return result
    }

    override fun toString(): String {
        return "UIState(isFullscreen=$isFullscreen, isPip=$isPip, isControlsVisible=$isControlsVisible, " +
                "islive: $isLive, isminified: $isMinified)"
    }
}

/*
 * Immutable video settings with a default for every field, so callers set only what they need.
 */
package app.video

import bidding.PriorityLevel

data class VideoConfiguration(
    val quality: PriorityLevel = PriorityLevel.MEDIUM,
    val frameRate: Int? = null,
    val isMinBitrateCheckEnabled: Boolean = true,
    val videoBitrate: Int? = null,
) {
    /**
     * This text uses the label Configuration, not VideoConfiguration.
     */
    override fun toString(): String {
        return "Configuration(quality=$quality, frameRate=$frameRate, isMinBitrateCheckEnabled=$isMinBitrateCheckEnabled, videoBitrate=$videoBitrate)"
    }
}

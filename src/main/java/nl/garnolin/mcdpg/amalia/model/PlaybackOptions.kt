/*
 * Holds playback settings as a serializable data class and flattens them into a string-keyed map
 * through Emittable's toMap.
 */
package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PlaybackOptions(
    var autoPlay: Boolean? = null,
    val autoMute: Boolean? = null,
    val singlePlay: Boolean? = null,
    val sticky: Boolean? = null,
    val brand: String = "default",
    val persistentPosition: Boolean? = false,
) : java.io.Serializable, Emittable {
    /**
     * Keys match property names and unset flags stay as null entries, while brand and
     * persistentPosition default to "default" and false.
     */
    override fun toMap(): HashMap<String, Any?> = hashMapOf(
        "autoPlay" to autoPlay,
        "autoMute" to autoMute,
        "singlePlay" to singlePlay,
        "sticky" to sticky,
        "brand" to brand,
        "persistentPosition" to persistentPosition,
    )
}

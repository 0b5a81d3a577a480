/*
 * Holds a snapshot of playback position, duration, fraction played and buffering, tagged as
 * content or ad progress, and derives coarser values from it for reporting.
 */
package nl.garnolin.mcdpg.amalia.core.player.state

import kotlin.math.floor
import nl.garnolin.mcdpg.amalia.model.Emittable

class Progress : Emittable {
    var type: String = "undefined"
    var position: Long = 0
    var duration: Long = 0
    var progress: Float = 0f
    var bufferedProgress: Float = 0f
    var bufferedPosition: Long = 0L

    companion object {
        const val TYPE_CONTENT = "Content"
        const val TYPE_AD = "Ad"
    }

    override fun toMap(): HashMap<String, Any?> {
        return hashMapOf(
            "type" to type,
            "position" to position,
            "duration" to duration,
            "progress" to progress,
            "bufferedPosition" to bufferedPosition
        )
    }

    val positionInSeconds: Int
        get() = (position / 1000).toInt()

    override fun toString(): String {
        return "Progress(position=$position, length=$duration, progress=$progress)"
    }

    val tenthPercentPlayback: Int
        get() {
            // Buckets start two points below each multiple of ten: progress 0.875 becomes 87,
            // which is below 88 and so reports 80, while 98 percent or more reports 100.
            val progressPercentage = (progress * 100).toInt()
            return when {
                progressPercentage >= 98 -> 100
                progressPercentage >= 88 -> 90
                progressPercentage >= 78 -> 80
                progressPercentage >= 68 -> 70
                progressPercentage >= 58 -> 60
                progressPercentage >= 48 -> 50
                progressPercentage >= 38 -> 40
                progressPercentage >= 28 -> 30
                progressPercentage >= 18 -> 20
                progressPercentage >= 8 -> 10
                else -> 0
            }
        }

    /**
     * Returns the playback position rounded down to the nearest multiple of 10 seconds.
     */
    val positionInTenthSeconds: Int
        get() {
            // Milliseconds first become whole seconds, so 47800 ms gives 47; then floor(4.7) * 10
            // gives 40.
            val positionSeconds = (position / 1000).toDouble()
            val tenSeconds = 10.0
            return (floor(positionSeconds.div(tenSeconds)) * tenSeconds).toInt()
        }
}

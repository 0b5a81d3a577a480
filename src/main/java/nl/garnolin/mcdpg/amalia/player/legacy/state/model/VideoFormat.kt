/*
 * Holds a video frame size, 1280x720 by default, and derives both aspect ratios from it. Equality
 * and hashing use width and height only, and toMap emits both sizes and both ratios, e.g. 1280x720
 * gives 1.777… and 0.5625.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.state.model

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

public class VideoFormat(
    public var width: Int = DEFAULT_WIDTH,
    public var height: Int = DEFAULT_HEIGHT,
) : Emittable {
    /**
     * Float division means a zero width gives Infinity, or NaN when height is also zero, instead
     * of throwing.
     */
    public val heightAspectRatio: Float
        get() = height * 1f / width * 1f

    public val widthAspectRatio: Float
        get() = width * 1f / height * 1f

    /**
     * Width and height are mutable, so changing them changes equality and hashCode for instances
     * already stored in hash-based collections.
     */
    override fun equals(other: Any?): Boolean {
        if (this::class != other?.let { it::class }) return false
        other as VideoFormat
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toMap(): HashMap<String, Any> =
        hashMapOf(
            "width" to width,
            "height" to height,
            "heightAspectRatio" to heightAspectRatio,
            "widthAspectRatio" to widthAspectRatio,
        )

    override fun toString(): String = "VideoFormat(width=$width, height=$height)"

    public companion object {
        private const val DEFAULT_WIDTH: Int = 1280
        private const val DEFAULT_HEIGHT: Int = 720
    }
}

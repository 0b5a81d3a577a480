package nl.garnolin.mcdpg.amalia.player.modern.model.player

/**
 * Where playback is: a position within a known duration, a live stream without an end, or not
 * known yet.
 */
public sealed interface AmaliaProgress {

    public data class Finite(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float = 0F,
    ) : AmaliaProgress

    public data object Infinite : AmaliaProgress

    public data object Unknown : AmaliaProgress
}

package ads

/**
 * Ad sizes handed to the ad networks, in dp.
 */
sealed class AdSize {
    abstract val width: Float
    abstract val height: Float

    /** A size of a Criteo header-bidding ad unit. */
    data class Criteo(override val width: Float, override val height: Float) : AdSize()
}

package nl.garnolin.mcdpg.amalia.miniplayer.ui.model

/**
 * Progress shown by the miniplayer:
 * - [Finite] when the progression is known, as a fraction
 * - [Infinite] when there is no known progression
 * - [Hidden] when no progress is shown
 */
sealed interface MiniplayerProgress {
    object Hidden : MiniplayerProgress

    object Infinite : MiniplayerProgress

    /**
     * This type does not check or limit the range of fraction.
     */
    data class Finite(val fraction: Float) : MiniplayerProgress
}

/*
 * Holds the score cards the view model publishes as screen state.
 */
package evnotix

data class EvnoTixUiState(
    val scoreCards: List<ScoreCard>
)

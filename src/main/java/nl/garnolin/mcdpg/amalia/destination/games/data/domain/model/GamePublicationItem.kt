package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/**
 * A publication (one playable edition) of a game as its details page lists it, with the reader's
 * state in it.
 *
 * @property spotlightCompletionText what the spotlight says once the publication is completed.
 */
data class GamePublicationItem(
    val publicationId: String,
    val name: String,
    val icon: Image,
    val largeIcon: Image,
    val isPremium: Boolean,
    val spotlightCompletionText: String,
    val playerState: PlayerState,
) {
    /** The reader's state in a publication. */
    sealed interface PlayerState {
        /** The game keeps no state. */
        data object Stateless : PlayerState

        sealed interface Stateful : PlayerState {
            data object Idle : Stateful

            sealed interface Started : Stateful {
                data object WithoutProgress : Started

                /** @property startedText the progress as the reader reads it. */
                data class Progress(val startedText: String) : Started
            }

            sealed interface Completed : Stateful {
                data object WithoutResult : Completed

                /** @property completionText the result as the reader reads it. */
                data class Result(val completionText: String) : Completed
            }
        }
    }
}

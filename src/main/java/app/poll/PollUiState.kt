/*
 * Immutable snapshot of the poll view: the poll, the chosen option, which screen is shown, and
 * whether a vote is recorded.
 */
package app.poll

import app.poll.PollScreen.VOTE_SCREEN
import com.dallania.module.network.model.Poll

data class PollUiState(
    val poll: Poll,
    val selectedOptionValue: String? = null,
    val pollScreen: PollScreen = VOTE_SCREEN,
    val isPollVoted: Boolean = false,
) {
    val isVoteScreen: Boolean
        get() = pollScreen == VOTE_SCREEN
}

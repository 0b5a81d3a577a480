/*
 * Holds the poll view state and drives voting. On creation it watches the local vote store for the
 * poll's id and switches to results once a stored vote appears. vote() sends the selected option,
 * stores the returned poll's id and shows the results. Every change goes through one
 * MutableStateFlow exposed read-only. Collection runs in viewModelScope, so it stops when the
 * ViewModel is cleared.
 */
package app.poll

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.poll.PollScreen.RESULT_VIEW
import app.poll.PollScreen.VOTE_SCREEN
import com.dallania.module.network.model.Poll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PollViewModel(
    private val default: Poll,
    private val pollRepository: PollRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(PollUiState(poll = default))
    val state: StateFlow<PollUiState>
        get() = _state.asStateFlow()

    init {
        extractPollVoteState(default.id.toString())
    }

    // A stored vote means the poll was already answered, so the results are shown.
    private fun extractPollVoteState(voteId: String) {
        pollRepository.observeVote(voteId)
            .catch { it.printStackTrace() }
            .onEach { vote ->
                _state.update {
                    it.copy(
                        pollScreen = if (vote == null) VOTE_SCREEN else RESULT_VIEW,
                        isPollVoted = vote != null
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun saveVote(pollId: String?) = pollRepository.storeVote(pollId)
    private fun showPollResult(votedPoll: Poll) {
        _state.update {
            it.copy(
                poll = votedPoll,
                pollScreen = RESULT_VIEW,
                isPollVoted = true
            )
        }
    }

    /**
     * Switches views by hand; the next emission from the vote observer can overwrite this choice.
     */
    fun setScreen(value: PollScreen) = _state.update { it.copy(pollScreen = value) }
    fun setSelectedOption(value: String?) = _state.update { it.copy(selectedOptionValue = value) }
    fun vote() {
        // With no option chosen, toString gives "null", and that string is sent as the option id.
        val selectedOptionValue = state.value.selectedOptionValue.toString()
        val voteUrl = state.value.poll.voteUrl.toString()
        pollRepository.voteFlow(selectedOptionValue, voteUrl)
            .catch { it.printStackTrace() }
            .onEach { votedPoll ->
                saveVote(votedPoll.id)
                // Saving first also lets the observer started in init see the new row and set
                // RESULT_VIEW. This call then swaps in the poll returned by the vote.
                showPollResult(votedPoll)
            }
            .launchIn(viewModelScope)
    }
}

/*
 * Declares the poll data operations: sending a vote over the network, and storing and observing
 * recorded votes locally.
 */
package app.poll

import app.data.entity.PollEntity
import com.dallania.module.network.model.Poll
import kotlinx.coroutines.flow.Flow

interface PollRepository {
    fun voteFlow(optionId: String, voteUrl: String): Flow<Poll>
    fun observeVote(voteId: String): Flow<PollEntity?>
    suspend fun storeVote(pollId: String?)
}

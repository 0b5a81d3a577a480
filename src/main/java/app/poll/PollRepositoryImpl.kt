/*
 * Implements the poll operations by building a network service from each vote URL and keeping
 * voted poll ids in a local DAO. Network calls and observation run on the injected dispatcher,
 * which is IO by default.
 */
package app.poll

import app.data.dao.PollDao
import app.data.entity.PollEntity
import app.network.PollApi
import com.dallania.module.network.model.Poll
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.api.ApiServiceFactory

class PollRepositoryImpl(
    private val pollDao: PollDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PollRepository {
    override fun voteFlow(optionId: String, voteUrl: String): Flow<Poll> = flow {
        // The poll id is everything before the last slash, so "polls/42/vote" gives "polls/42"; a
        // URL without a slash is kept whole.
        val pollId = voteUrl.substringBeforeLast("/")
        val pollApi: PollApi = ApiServiceFactory.createVoteService(voteUrl)
        emit(pollApi.votePoll(pollId, optionId))
    }.flowOn(dispatcher)

    override fun observeVote(voteId: String): Flow<PollEntity?> {
        return pollDao.observeByPollId(voteId)
            .flowOn(dispatcher)
    }

    override suspend fun storeVote(pollId: String?) {
        // A null id becomes the string "null" through toString, so a row is still written.
        pollDao.upsert(PollEntity(pollId.toString()))
    }
}

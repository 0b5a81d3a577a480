package app.network

import com.dallania.module.network.model.Poll
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/** A poll's vote: the chosen option is posted to the poll's vote path, the poll comes back with its results. */
interface PollApi {
    @FormUrlEncoded
    @POST("{pollId}/vote")
    suspend fun votePoll(@Path("pollId", encoded = true) pollId: String, @Field("optionId") optionId: String): Poll
}

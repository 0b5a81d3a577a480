package nl.garnolin.mcdpg.amalia.data.api.service

import nl.garnolin.mcdpg.amalia.model.Ad
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Tar.get() advertising API (RetrofitFactory.target): answers the JSON body that TargetAdCall
 * builds for a video with its ad tag.
 */
interface TargetApi {

    @POST("video")
    suspend fun getAdTag(@Body body: RequestBody): Ad.Target
}

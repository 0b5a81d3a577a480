/*
 * Retrofit endpoint that sends a PushChannelsBody by HTTP PUT, returning only the response status.
 */
package app.push.channels

import com.pritefen.push.PushChannelsBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface PushChannelsApi {
    @PUT("push-notifications/register")
    suspend fun registerPushChannels(
        @Body body: PushChannelsBody
    ): Response<Unit>
}

/*
 * Retrofit endpoints for push tags. getSettings throws on a non-2xx reply, whereas registerTags
 * returns the raw Response for the caller to check.
 */
package app.push.tagpush

import com.pritefen.push.tagpush.TagPushBody
import com.pritefen.push.tagpush.TagPushResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface TagPushApi {

    @GET("push-settings")
    suspend fun getSettings(): TagPushResponse

    @PUT("push-tags/register")
    suspend fun registerTags(@Body body: TagPushBody): Response<Unit>

}

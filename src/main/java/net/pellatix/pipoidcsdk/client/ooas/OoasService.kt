/*
 * Reads the signed-in user's account with one GET that carries an Authorization header. The JSON
 * body yields only an email, which GetAccountInfoResult returns as AccountInfo or replaces with a
 * failure and its message.
 */
package net.pellatix.pipoidcsdk.client.ooas

import com.squareup.moshi.JsonClass
import net.pellatix.pipoidcsdk.model.AccountInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

internal interface OoasService {
    @GET("account")
    fun getAccount(@Header("Authorization") authorization: String): Call<GetAccountInfoResponse>
}

@JsonClass(generateAdapter = true)
internal data class GetAccountInfoResponse(val email: String)

sealed class GetAccountInfoResult {
    data class Success(val accountInfo: AccountInfo) : GetAccountInfoResult()
    /**
     * A NetworkFailure here always holds the IOException it wraps.
     */
    sealed class Failure(val message: String, val exception: Exception?) : GetAccountInfoResult() {
        class NetworkFailure(exception: java.io.IOException) : Failure("Network failure: ${exception.message}", exception)
        class UnknownException(message: String, exception: Exception?) : Failure(message, exception)
    }
}

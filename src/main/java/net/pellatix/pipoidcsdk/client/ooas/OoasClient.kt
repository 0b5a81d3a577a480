/*
 * Fetches account info from the OOAS service through Retrofit and maps the outcome into a
 * GetAccountInfoResult. The init block builds one Retrofit instance with a Moshi converter and the
 * OkHttp client, and every getAccountInfo call reuses the service it creates.
 */
package net.pellatix.pipoidcsdk.client.ooas

import android.util.Log
import net.pellatix.pipoidcsdk.model.AccountInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

class OoasClient {

    val baseUrl: String = "https://ooas.identity.example/"
    private val httpClient = OkHttpClient.Builder().build()
    private var ooasService: OoasService

    init {
        val retrofit = Retrofit.Builder()
                .baseUrl("https://ooas.identity.example/")
                .addConverterFactory(MoshiConverterFactory.create())
                .client(httpClient)
                .build()
        ooasService = retrofit.create(OoasService::class.java)
    }

    fun getAccountInfo(accessToken: String): GetAccountInfoResult {
        return try {
            // execute runs the request synchronously, so the caller's thread blocks until a
            // response or an exception arrives.
            val response = ooasService.getAccount(
                    "Bearer $accessToken",
            ).execute()
            // Only a 2xx status with a non-null body gives Success; any other status, or an empty
            // body, becomes UnknownException with the HTTP status message and no cause.
            when {
                response.isSuccessful && response.body() != null -> {
                    GetAccountInfoResult.Success(
                            accountInfo = AccountInfo(
                                    emailAddress = response.body()!!.email
                            )
                    )
                }
                else -> GetAccountInfoResult.Failure.UnknownException(
                        response.message(),
                        null,
                )
            }
        } catch (ioException: IOException) {
            // IOException is caught before the general Exception, so transport failures become
            // NetworkFailure and are not logged.
            GetAccountInfoResult.Failure.NetworkFailure(ioException)
        } catch (exception: Exception) {
            Log.w("PIPOIDC_MODULE", "Exception when calling OOAS: ${exception.message}", exception)
            GetAccountInfoResult.Failure.UnknownException("Exception when calling OOAS: ${exception.message}", exception)
        }
    }
}

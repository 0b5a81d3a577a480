/*
 * Performs a request through HttpClient and maps the response to a typed Result. The work runs
 * inside the enqueue of an anonymous Call, which getResult turns into the returned Result. The
 * HTTP status picks the outcome: 200 parses the body with PayWallParser, and other codes become
 * HttpExceptions tagged with an SdkErrorType.
 */
package com.pellatix.temptationsdk.data.network

import com.pellatix.temptationsdk.base.getResult
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.parser.PayWallParser

internal class TmsClientImpl(
    val httpClient: HttpClient,
    val payWallParser: PayWallParser
) : TmsClient {

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Mappable<T>> invoke(
        accessToken: String?,
        apiKey: String,
        urlPath: String,
        params: Map<String, String>?,
        type: Class<T>
    ): Result<T> {
        return object : Call<T> {
                override fun enqueue(callback: Callback<T>) {
                    // The call is captured here because inside apply the receiver is the response,
                    // and callbacks must receive this Call.
                    val call = this
                    // getRequest is called directly, so the request itself runs inside enqueue.
                    httpClient.getRequest(accessToken, apiKey, urlPath, params).apply {
                        when (responseCode) {
                            200 -> try {
                                // The cast to T is unchecked; a body that is not a String, or any
                                // parse failure, throws and is reported as PARSE_RESPONSE_ERROR
                                // with the exception's message.
                                val api = payWallParser.parseResponse(data as String, type) as T
                                callback.onResponse(call, TmsResponse(200, data = api))
                            } catch (error: Exception) {
                                callback.onFailure(
                                    call,
                                    HttpException(
                                        SdkErrorType.PARSE_RESPONSE_ERROR,
                                        error.message
                                    )
                                )
                            }
                            // Both 404 and 400 become service errors carrying the response data as
                            // their message; -1 is treated as a configuration error, and every
                            // other code, such as 500, as a library error.
                            404, 400 -> callback.onFailure(
                                call,
                                HttpException(SdkErrorType.SERVICE_ERROR, data)
                            )
                            -1 -> callback.onFailure(
                                call,
                                HttpException(SdkErrorType.CONFIGURATION_ERROR, data)
                            )
                            else -> callback.onFailure(
                                call,
                                HttpException(SdkErrorType.LIBRARY_ERROR, data)
                            )
                        }
                    }
                }
            }.getResult()
    }
}

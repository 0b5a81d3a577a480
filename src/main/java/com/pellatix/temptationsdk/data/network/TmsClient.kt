/*
 * Declares a suspending request that returns a typed Result; the overload without a token forwards
 * to the main one with a null access token.
 */
package com.pellatix.temptationsdk.data.network

internal interface TmsClient {
    suspend operator fun <T : Mappable<T>> invoke(
        apiKey: String,
        urlPath: String,
        params: Map<String, String>?,
        type: Class<T>
    ): Result<T> = invoke(null, apiKey, urlPath, params, type)

    suspend operator fun <T : Mappable<T>> invoke(
        accessToken: String?,
        apiKey: String,
        urlPath: String,
        params: Map<String, String>?,
        type: Class<T>
    ): Result<T>
}

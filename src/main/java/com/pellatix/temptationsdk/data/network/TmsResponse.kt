package com.pellatix.temptationsdk.data.network

/**
 * A parsed response: [data] on success, [errorData] when the server sent an error body.
 */
internal class TmsResponse<T>(
    val code: Int,
    val data: T? = null,
    val errorData: String? = null
) {
    fun body(): T? = data

    fun errorBody(): String? = errorData
}

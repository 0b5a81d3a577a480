package com.pellatix.temptationsdk.data.parser

import com.squareup.moshi.Moshi

/**
 * Parses a TMS response body into the requested type with the library's Moshi.
 */
internal class PayWallParser(private val moshi: Moshi) {
    fun <T> parseResponse(data: String, type: Class<T>): T? = moshi.adapter(type).fromJson(data)
}

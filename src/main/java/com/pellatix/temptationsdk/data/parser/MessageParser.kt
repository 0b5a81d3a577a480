package com.pellatix.temptationsdk.data.parser

import com.pellatix.temptationsdk.data.model.Action
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Turns the JSON messages of a paywall page into actions and analytics events, and back.
 * A message that does not parse gives null.
 */
internal class MessageParser(private val moshi: Moshi = Moshi.Builder().build()) {

    private val mapAdapter = moshi.adapter<Map<String, Any>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    fun parseAction(content: String): Action? =
        try {
            moshi.adapter(Action::class.java).fromJson(content)
        } catch (e: Exception) {
            null
        }

    fun parseAnalytics(content: String): Map<String, Any>? =
        try {
            mapAdapter.fromJson(content)
        } catch (e: Exception) {
            null
        }

    fun parseToAnalytics(event: Map<String, String>): String = mapAdapter.toJson(event)
}

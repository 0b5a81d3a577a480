/*
 * Describes one tracked item with eight nullable properties and offers two flat views of them, a
 * Bundle and a HashMap, both keyed by the property names.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.squareup.moshi.JsonClass

/**
 * reco_id and brandSource default to null, so Kotlin callers may leave them out.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Value(
    val type: String?,
    val position: Int?,
    val element: String?,
    val topic: String?,
    val content_id: String?,
    val list: String?,
    val reco_id : String? = null,
    val brandSource : String? = null
)
{
    fun toBundle() : Bundle {
        return bundleOf(
            "type" to type,
            "position" to position,
            "element" to element,
            "topic" to topic,
            "content_id" to content_id,
            "list" to list,
            "reco_id" to reco_id,
            "brandSource" to brandSource
        )
    }
    /**
     * Uses the same eight keys as toBundle; a null property maps to a null entry rather than being
     * left out.
     */
    fun toHashMap(): HashMap<String, Any?> {
        return hashMapOf(
            "type" to type,
            "position" to position,
            "element" to element,
            "topic" to topic,
            "content_id" to content_id,
            "list" to list,
            "reco_id" to reco_id,
            "brandSource" to brandSource
        )
    }
}

/*
 * Pairs an event name with an optional Value and turns both into a Bundle, nesting Value's own
 * Bundle under "value".
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TrackingEvents(
    val event: String?,
    val value: Value?
)
{
    fun toBundle() : Bundle {
        return bundleOf(
            "event" to event,
            "value" to value?.toBundle()
        )
    }
}

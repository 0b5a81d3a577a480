package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The broadcast times of a live production, in milliseconds since the epoch; absent when not
 * known.
 */
@Serializable
@Keep
data class LiveEvent(
    val startDateTimestampMs: Long? = null,
    val endDateTimestampMs: Long? = null,
) : java.io.Serializable

package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * One stream of a production: its address, whether it is "adaptive" or "progressive", and its
 * quality ("auto", "720p", ...).
 */
@Serializable
@Keep
data class Stream(
    val url: String = "",
    val type: String = "",
    val quality: String = "",
) : java.io.Serializable

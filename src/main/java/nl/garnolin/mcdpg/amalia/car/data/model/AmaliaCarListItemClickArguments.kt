package nl.garnolin.mcdpg.amalia.car.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Where a car list item stood when it was shown: its content id, its place in its list, the list
 * and the list's size. It travels as JSON in the media item's extras and comes back when the item
 * is played, for the click tracking.
 */
@Serializable
data class AmaliaCarListItemClickArguments(
    val contentId: String,
    val index: Int,
    val originTag: String,
    val totalListSize: Int,
) {
    fun toJsonString(): String = json.encodeToString(this)

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Null for text that is not such JSON.
         */
        fun fromJsonString(text: String): AmaliaCarListItemClickArguments? =
            runCatching { json.decodeFromString<AmaliaCarListItemClickArguments>(text) }.getOrNull()
    }
}

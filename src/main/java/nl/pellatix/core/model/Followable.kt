/*
 * Describes a followable item. action and text are required, following defaults to true, and
 * information and icon default to null.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Followable(
    @Json(name = "action")
    val action: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "following")
    val following: Boolean = true,
    @Json(name = "information")
    val information: String? = null,
    @Json(name = "icon")
    val icon: PreferenceIcon? = null,
)

/*
 * A preference block whose type, header and followables have no defaults, while search and more
 * fall back to null when they are not given.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Followable

@JsonClass(generateAdapter = true)
data class Preference(
    @Json(name = "type") val type: String,
    @Json(name = "header") val header: PreferenceHeader,
    @Json(name = "followables") val followables: List<Followable>,
    @Json(name = "search") val search: PreferenceSearch? = null,
    @Json(name = "more") val more: PreferenceMore? = null
)

/*
 * Holds a header, read from the JSON key "intro", and a required list of preferences.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferencesList(
        @Json(name= "intro")
        val header: PreferenceHeader,
        @Json(name= "preferences")
        val preferences: List<Preference>
)

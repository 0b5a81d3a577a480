/*
 * Holds the list parsed from a JSON object's required, non-null "followables" array.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Followable

@JsonClass(generateAdapter = true)
data class FollowableList(
    @Json(name = "followables") val followables: List<Followable>,
)

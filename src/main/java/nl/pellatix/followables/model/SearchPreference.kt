/*
 * Holds required header and search texts plus an _links object carrying a search Link; an absent
 * or null value fails parsing.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Link

@JsonClass(generateAdapter = true)
data class SearchPreference(
    @Json(name = "header")
    val header: SearchText,
    @Json(name = "search")
    val search: SearchText,
    @Json(name = "_links")
    val links: Links,
) {
    @JsonClass(generateAdapter = true)
    data class Links(
        @Json(name = "search")
        val search: Link,
    )
}

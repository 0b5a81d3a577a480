package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```kotlin
 *  // an example of the JSON that this class maps
 *  "swimlanes": [
 *      {
 *          "header": {...},
 *          "teasers": [...]
 *      },
 *  ]
 * ```
 *
 * See the `@JsonClass` annotation for more details for JSON codegen via Moshi.
 */
@JsonClass(generateAdapter = true)
data class RecommendationSwimlane(
    @Json(name = "header")
    val header: ViewText,

    @Json(name = "teasers")
    val teasers: List<Teaser>,
) : Swimlane()

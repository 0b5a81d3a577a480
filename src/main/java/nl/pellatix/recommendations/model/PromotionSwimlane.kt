package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Followable

/**
 * ```kotlin
 * // an example of the JSON that this class maps
 *      "swimlanes": [
 *          {
 *              "heading": {...},
 *              "intro": {...},
 *              "icon": ...,
 *              "followables": null,
 *              "button": {...}
 *          }
 *      ],
 * ```
 *
 * See the `@JsonClass` annotation for more details for JSON codegen via Moshi.
 */
@JsonClass(generateAdapter = true)
data class PromotionSwimlane(
    @Json(name = "heading")
    val heading: ViewText,

    @Json(name = "intro")
    val intro: ViewText,

    @Json(name = "icon")
    val icon: IconImageStyle? = null,

    @Json(name = "followables")
    val followables: List<Followable>? = null,

    @Json(name = "button")
    val button: ViewText,
) : Swimlane()

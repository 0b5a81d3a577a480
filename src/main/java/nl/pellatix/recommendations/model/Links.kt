/*
 * Groups four Link values, self, swimlanes, brands and stylesheet, each non-null and each under
 * the JSON key of the same name.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Link

@JsonClass(generateAdapter = true)
data class Links(
  @Json(name = "self")
  val self: Link,
  @Json(name = "swimlanes")
  val swimlanes: Link,
  @Json(name = "brands")
  val brands: Link,
  @Json(name = "stylesheet")
  val stylesheet: Link,
)

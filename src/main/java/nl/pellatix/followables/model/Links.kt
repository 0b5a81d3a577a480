/*
 * Groups a resource's links: followables, following and self must be present and non-null. The
 * four stylesheet and subscription links may be null or missing, and the adapter turns either case
 * into null.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.pellatix.core.model.Link

@JsonClass(generateAdapter = true)
data class Links(
  @Json(name = "followables")
  val followables: Link,
  @Json(name = "following")
  val following: Link,
  @Json(name = "self")
  val self: Link,
  @Json(name = "stylesheet")
  val stylesheet: Link?,
  @Json(name = "manage-stylesheet")
  val manageStylesheet: Link?,
  @Json(name = "subscription")
  val subscription: Link?,
  @Json(name = "subscribe")
  val subscribe: Link?,
)

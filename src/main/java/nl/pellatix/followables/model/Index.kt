/*
 * Holds the link set plus optional texts and a widget flag. When read through its adapter, an
 * omitted "texts" becomes null and an omitted "showWidget" becomes true.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Index(
  @Json(name = "_links")
  val links: Links,
  @Json(name = "texts")
  val texts: Texts? = null,
  @Json(name = "showWidget")
  val showWidget: Boolean = true,
)

/*
 * Describes the style of an empty-state description: color, font family and font size, which
 * override members declared in Style, plus an icon. All four are optional and default to null.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.Style

import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.IconStyle

@JsonClass(generateAdapter = true)
data class ManageFollowablesEmptyDescription(
  @Json(name = "color")
  override val color: ColorStyle? = null,
  @Json(name = "fontFamily")
  override val fontFamily: FontFamilyStyle? = null,
  @Json(name = "fontSize")
  override val fontSize: Int? = null,
  @Json(name = "icon")
  val icon: IconStyle? = null,
) : Style

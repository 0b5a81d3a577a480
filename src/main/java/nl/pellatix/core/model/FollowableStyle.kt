/*
 * Holds optional styling for a followable element: background and border colors, text color, font,
 * an icon with its position and spacing, margin and padding. Every property defaults to null, so
 * JSON may omit any key; color, fontFamily and fontSize implement members of Style.
 */
package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.IconPosition
import nl.pellatix.core.style.Style

@JsonClass(generateAdapter = true)
data class FollowableStyle(
    @Json(name = "backgroundColor") val backgroundColor: ColorStyle? = null,
    @Json(name = "borderColor") val borderColor: ColorStyle? = null,
    @Json(name = "color") override val color: ColorStyle? = null,
    @Json(name = "fontFamily") override val fontFamily: FontFamilyStyle? = null,
    @Json(name = "fontSize") override val fontSize: Int? = null,
    @Json(name = "icon") val icon: IconStyle? = null,
    @Json(name = "iconPosition") val iconPosition: IconPosition? = null,
    @Json(name = "iconSpacing") val iconSpacing: Int? = null,
    @Json(name = "margin") val margin: Int? = null,
    @Json(name = "padding") val padding: Padding? = null
) : Style

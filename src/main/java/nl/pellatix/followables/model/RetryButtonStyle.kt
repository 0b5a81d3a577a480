/*
 * Carries five optional style values (three colors, a font family and a font size), each null when
 * its JSON key is absent; color, fontFamily and fontSize override members of Style.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.Style

@JsonClass(generateAdapter = true)
data class RetryButtonStyle(
    @Json(name = "backgroundColor")
    val backgroundColor: ColorStyle? = null,
    @Json(name = "borderColor")
    val borderColor: ColorStyle? = null,
    @Json(name = "color")
    override val color: ColorStyle? = null,
    @Json(name = "fontFamily")
    override val fontFamily: FontFamilyStyle? = null,
    @Json(name = "fontSize")
    override val fontSize: Int? = null,
) : Style

/*
 * Style for a newsletter element: the three Style properties plus switchTrack and switchThumb
 * strings, all nullable and defaulting to null, with its JSON handled by
 * NewsletterStyleJsonAdapter.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.Style

@JsonClass(generateAdapter = true)
data class NewsletterStyle(
    @Json(name = "color") override val color: ColorStyle? = null,
    @Json(name = "fontFamily") override val fontFamily: FontFamilyStyle? = null,
    @Json(name = "fontSize") override val fontSize: Int? = null,
    @Json(name = "switchTrack") val switchTrack: String? = null,
    @Json(name = "switchThumb") val switchThumb: String? = null,
) : Style

package nl.pellatix.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.Style

/**
 * Indicates default text style.
 *
 * All properties are immutable thus you can compare them.
 *
 * All properties are optional and default to null.
 *
 * @property color text color.
 * @property fontFamily font family hint for specifying which font should be used.
 * @property fontSize font size as int.
 */
@JsonClass(generateAdapter = true)
data class DefaultTextStyle(
    @Json(name = "color")
    override val color: ColorStyle? = null,
    @Json(name = "fontFamily")
    override val fontFamily: FontFamilyStyle? = null,
    @Json(name = "fontSize")
    override val fontSize: Int? = null,
) : Style

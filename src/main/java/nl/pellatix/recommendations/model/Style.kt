/*
 * Holds the styling for the recommendations view, mapped from JSON with Moshi. A top-level Style
 * groups two heading styles, a separator and two teaser text styles, each read from the JSON key
 * of the same name. ForYouStyle and RecommendationsStyle implement the shared text style type,
 * which gives them color, font family and size, and each adds its own fields. The companion object
 * holds a complete prebuilt instance.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.DefaultTextStyle
import nl.pellatix.core.model.Padding
import nl.pellatix.core.model.SeparatorStyle
import nl.pellatix.core.style.FontFamilyStyle
import nl.pellatix.core.style.Style as TextStyle

/**
 * Every property is non-null and has no default, so the generated adapter rejects JSON that lacks
 * any of the five keys.
 */
@JsonClass(generateAdapter = true)
data class Style(

    @Json(name = "forYouHeading") val forYouHeading: ForYouStyle,
    @Json(name = "recommendationsHeading") val recommendationsHeading: RecommendationsStyle,
    @Json(name = "separator") val separator: SeparatorStyle,
    @Json(name = "teaserBrand") val teaserBrand: DefaultTextStyle,
    @Json(name = "teaserHeading") val teaserHeading: DefaultTextStyle,
) {
    /**
     * Adds a background colour and padding to the shared colour, font family and size fields.
     */
    @JsonClass(generateAdapter = true)
    data class ForYouStyle(
        @Json(name = "color") override val color: ColorStyle,
        @Json(name = "fontFamily") override val fontFamily: FontFamilyStyle,
        @Json(name = "fontSize") override val fontSize: Int,
        @Json(name = "backgroundColor") val backgroundColor: ColorStyle,
        @Json(name = "padding") val padding: Padding,
    ) : TextStyle

    /**
     * Adds only a hyperlink colour to the shared text style fields.
     */
    @JsonClass(generateAdapter = true)
    data class RecommendationsStyle(
        @Json(name = "color") override val color: ColorStyle,
        @Json(name = "fontFamily") override val fontFamily: FontFamilyStyle,
        @Json(name = "fontSize") override val fontSize: Int,
        @Json(name = "hyperlinkColor") val hyperlinkColor: ColorStyle,
    ) : TextStyle


    companion object {
        /**
         * The values here are fixed in code and not parsed. Every FontFamilyStyle is built with
         * its no-argument constructor, so all the text styles get the same family from it.
         */
        val default: Style = Style(
            forYouHeading = ForYouStyle(
                color = ColorStyle("#292929", "#292929"),
                backgroundColor = ColorStyle("#F3C642", "#F3C642"),
                fontFamily = FontFamilyStyle(),
                fontSize = 20,
                padding = Padding(5, 10, 10, 5),
            ),
            recommendationsHeading = RecommendationsStyle(
                color = ColorStyle("#FFFFFF", "#999999"),
                hyperlinkColor = ColorStyle("#D10A10", "#D10A10"),
                fontFamily = FontFamilyStyle(),
                fontSize = 16,
            ),
            separator = SeparatorStyle(
                backgroundColor = ColorStyle("#3A3B3D", "#E5E5E5"),
            ),
            teaserBrand = DefaultTextStyle(
                color = ColorStyle("#FFFFFF", "#999999"),
                fontFamily = FontFamilyStyle(),
                fontSize = 14,
            ),
            teaserHeading = DefaultTextStyle(
                color = ColorStyle("#FFFFFF", "#292929"),
                fontFamily = FontFamilyStyle(),
                fontSize = 16,
            ),
        )
    }
}

/*
 * Models the followables styling that Moshi reads from JSON, together with a complete built-in
 * style. Each property is bound to a JSON key by @Json. The keys ending in ":selected" feed the
 * selected-state variants of the followable and the newsletter switch. Only the two followable
 * entries are required. Every other section is nullable and defaults to null, so the generated
 * adapter leaves it unset when its key is absent. The class also fulfils Stylable, so it can be
 * used wherever that interface is expected.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.style.IconPosition
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.FollowableStyle
import nl.pellatix.core.model.Padding
import nl.pellatix.core.model.SeparatorStyle
import nl.pellatix.core.style.Stylable

/**
 * followable and followableSelected have no default value, so a JSON object missing either key
 * cannot be turned into a Style. Each newsletter, error, manage and separator section may be left
 * out or set to null independently. The newsletter styles are all of one type, NewsletterStyle, so
 * the heading, description and switch entries fill only the fields they need.
 */
@JsonClass(generateAdapter = true)
data class Style(
    @Json(name = "followable")
    val followable: FollowableStyle,

    @Json(name = "followable:selected")
    val followableSelected: FollowableStyle,

    @Json(name = "newsletterDescription")
    val newsletterDescription: NewsletterStyle? = null,

    @Json(name = "newsletterHeading")
    val newsletterHeading: NewsletterStyle? = null,

    @Json(name = "newsletterSubheading")
    val newsletterSubHeading: NewsletterStyle? = null,

    @Json(name = "newsletterSwitch")
    val newsletterSwitch: NewsletterStyle? = null,

    @Json(name = "newsletterSwitch:selected")
    val newsletterSwitchSelected: NewsletterStyle? = null,

    @Json(name = "newsletterMoreInformation")
    val newsletterMoreInfo: NewsletterStyle? = null,

    @Json(name = "errorView")
    val errorView: ErrorStyle? = null,

    @Json(name = "manageFollowables")
    val manageFollowables: ManageFollowablesStyle? = null,

    @Json(name = "separator")
    val separator: SeparatorStyle? = null
) : Stylable {

    /**
     * In DEFAULT, switchTrack and switchThumb are given as single strings rather than light and
     * dark pairs. Those two values are therefore the same in both modes. The padding and spacing
     * numbers are plain integers passed straight to Padding and FollowableStyle.
     */
    companion object {

        /**
         * Complete built-in style. The followable and followableSelected entries share every light
         * value and differ only in the dark text and border colors. newsletterSwitchSelected sets
         * nothing but switchTrack.
         */
        val DEFAULT = Style(
            followable = FollowableStyle(
                color = ColorStyle(light = "#0D0D0D", dark = "#ffffff"),
                borderColor = ColorStyle(light = "#9CA3AF", dark = "#D1D5DB"),
                backgroundColor = ColorStyle(light = "#F9FAFB", dark = "#080B12"),
                fontSize = 14,
                iconSpacing = 10,
                iconPosition = IconPosition.left,
                padding = Padding(13, 14, 12, 13)
            ),

            followableSelected = FollowableStyle(
                color = ColorStyle(light = "#0D0D0D", dark = "#EFF6FF"),
                borderColor = ColorStyle(light = "#9CA3AF", dark = "#93C5FD"),
                backgroundColor = ColorStyle(light = "#F9FAFB", dark = "#080B12"),
                fontSize = 14,
                iconSpacing = 10,
                iconPosition = IconPosition.left,
                padding = Padding(13, 14, 12, 13)
            ),

            newsletterDescription = NewsletterStyle(
                color = ColorStyle(light = "#F9FAFB", dark = "#000000"),
                fontSize = 17
            ),

            newsletterHeading = NewsletterStyle(
                color = ColorStyle(light = "#3B82F6", dark = "#6B7280"),
                fontSize = 14
            ),

            newsletterSubHeading = NewsletterStyle(
                color = ColorStyle(light = "#F9FAFB", dark = "#000000"),
                fontSize = 24
            ),

            newsletterSwitch = NewsletterStyle(
                color = ColorStyle(light = "#F9FAFB", dark = "#000000"),
                fontSize = 16,
                switchTrack = "#D1D5DB",
                switchThumb = "#FFFFFF"
            ),

            newsletterSwitchSelected = NewsletterStyle(
                switchTrack = "#10B981"
            ),

            newsletterMoreInfo = NewsletterStyle(
                color = ColorStyle("#F9FAFB", "#3B82F6"),
                fontSize = 17
            ),

            errorView = ErrorStyle(
                backgroundColor = ColorStyle("#1F2937", "#FEF2F2"),
                color = ColorStyle("#F9FAFB", "#000000"),
                fontSize = 15,
                retryButton = RetryButtonStyle(
                    color = ColorStyle(light = "#1F2937", dark = "#FFFFFF"),
                    borderColor = ColorStyle("#9CA3AF", "#D1D5DB"),
                    backgroundColor = ColorStyle("#F3F4F6", "#000000"),
                    fontSize = 14
                )
            ),

            manageFollowables = ManageFollowablesStyle(
                color = ColorStyle(light = "#F9FAFB", dark = "#080B12"),
                fontSize = 15
            ),

            separator = SeparatorStyle(
                backgroundColor = ColorStyle(light = "#374151", dark = "#D1D5DB")
            )
        )
    }
}

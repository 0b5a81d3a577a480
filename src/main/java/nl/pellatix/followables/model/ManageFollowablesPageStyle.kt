/*
 * Holds six optional style parts for a page: header, title, empty description, followable,
 * selected followable and separator. @Json maps each part to a JSON key, and
 * ManageFollowablesPageStyleJsonAdapter reads and writes them. Every part defaults to null, so any
 * subset may be given. The companion object supplies a complete defaultStyle.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.style.Stylable
import nl.pellatix.core.style.IconPosition
import nl.pellatix.core.model.ColorStyle
import nl.pellatix.core.model.DefaultTextStyle
import nl.pellatix.core.model.FollowableStyle
import nl.pellatix.core.model.Padding
import nl.pellatix.core.model.SeparatorStyle

@JsonClass(generateAdapter = true)
data class ManageFollowablesPageStyle(
    @Json(name = "header")
    val header: DefaultTextStyle? = null,

    @Json(name = "title")
    val title: DefaultTextStyle? = null,

    @Json(name = "emptyDescription")
    val emptyDescription: ManageFollowablesEmptyDescription? = null,

    @Json(name = "followable")
    val followable: FollowableStyle? = null,

    @Json(name = "followable:selected")
    val followableSelected: FollowableStyle? = null,

    @Json(name = "separator")
    val separator: SeparatorStyle? = null
) : Stylable {

    /**
     * defaultStyle is built once, when the companion initializes, and that one instance is shared
     * by all uses. header and title differ only in fontSize, 17 against 16. Both followable states
     * share the uneven padding of top 13, right 14, bottom 12 and left 13. The separator is darker
     * in light mode (#374151) than in dark mode (#D1D5DB).
     */
    companion object {
        /**
         * A fully populated fallback with all six parts set. followable and followableSelected
         * differ only in the dark values of color and borderColor. emptyDescription sets only
         * color and fontSize 14, leaving fontFamily and icon to their defaults. header, title and
         * emptyDescription use the same light/dark pair as the followables' backgroundColor, but
         * each ColorStyle is its own instance.
         */
        val defaultStyle: ManageFollowablesPageStyle = ManageFollowablesPageStyle(
            header = DefaultTextStyle(
                color = ColorStyle(
                    light = "#F9FAFB",
                    dark = "#080B12"
                ),
                fontSize = 17
            ),
            title = DefaultTextStyle(
                color = ColorStyle(
                    light = "#F9FAFB",
                    dark = "#080B12"
                ),
                fontSize = 16
            ),
            emptyDescription = ManageFollowablesEmptyDescription(
                color = ColorStyle(
                    light = "#F9FAFB",
                    dark = "#080B12"
                ),
                fontSize = 14
            ),
            followable = FollowableStyle(
                color = ColorStyle(
                    light = "#0D0D0D",
                    dark = "#ffffff"
                ),
                borderColor = ColorStyle(
                    light = "#9CA3AF",
                    dark = "#D1D5DB"
                ),
                backgroundColor = ColorStyle(
                    light = "#F9FAFB",
                    dark = "#080B12"
                ),
                fontSize = 14,
                iconPosition = IconPosition.left,
                padding = Padding(
                    top = 13,
                    right = 14,
                    bottom = 12,
                    left = 13
                )
            ),
            followableSelected = FollowableStyle(
                color = ColorStyle(
                    light = "#0D0D0D",
                    dark = "#EFF6FF"
                ),
                borderColor = ColorStyle(
                    light = "#9CA3AF",
                    dark = "#93C5FD"
                ),
                backgroundColor = ColorStyle(
                    light = "#F9FAFB",
                    dark = "#080B12"
                ),
                fontSize = 14,
                iconPosition = IconPosition.left,
                padding = Padding(
                    top = 13,
                    right = 14,
                    bottom = 12,
                    left = 13
                )
            ),
            separator = SeparatorStyle(
                backgroundColor = ColorStyle(
                    light = "#374151",
                    dark = "#D1D5DB"
                )
            )
        )
    }

}

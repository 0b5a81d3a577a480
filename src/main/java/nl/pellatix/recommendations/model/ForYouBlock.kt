/*
 * Model for a "for you" block with an optional header and an optional list of swimlanes. Both
 * default to null, so either key may be absent from the JSON. The companion also builds one fixed
 * instance, block, from hard-coded content. It holds a promotion swimlane followed by two
 * recommendation swimlanes of two teasers each, under the header "VOOR JOU".
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.pellatix.core.model.Followable

@JsonClass(generateAdapter = true)
data class ForYouBlock(
    @Json(name = "header") val header: ViewText? = null,
    @Json(name = "swimlanes") val swimlanes: List<Swimlane>? = null
) {

    companion object {
        /**
         * Each entry pairs a header text with two Teaser items; the header's HTML link markup goes
         * into ViewText unchanged.
         */
        private val recommendationSwimlanes = listOf(
            RecommendationSwimlane(
                ViewText("Omdat je <a href=\"https://developer.android.com\">Joris Bakker</a> volgt"),
                listOf(
                    Teaser(
                        brand = "ad",
                        shortId = "fd79e36",
                        hl1 = "Berghuis moet Feyenoord nu op sleeptouw nemen",
                        image = ImageStyle(src = "https://sample.image.com/"),
                        context = ""
                    ),
                    Teaser(
                        brand = "ad",
                        shortId = "cd30437",
                        hl1 = "Bakker ergert zich in crisistijden: 'Stop met zeuren over dingen die er niet toe doen'",
                        image = ImageStyle(src = "https://sample.image.com/"),
                        context = ""
                    )
                )
            ),
            RecommendationSwimlane(
                ViewText("Omdat je <a href=\"https://developer.android.com\">Rotterdam</a> volgt"),
                listOf(
                    Teaser(
                        brand = "ad",
                        shortId = "7d69130",
                        hl1 = "Rotterdamse spoedarts: 'Fietshelm voorkomt helft hersenletsel bij ongeluk'",
                        image = ImageStyle(src = "https://sample.image.com/"),
                        context = ""
                    ),
                    Teaser(
                        brand = "ad",
                        shortId = "eaa5ffc",
                        hl1 = "Metro's in Rotterdam-Oost gaan sneller rijden, maar eerst moeten de overwegen veiliger",
                        image = ImageStyle(src = "https://sample.image.com/"),
                        context = ""
                    )
                )
            )
        )

        /**
         * Built from two texts, an IconImageStyle holding two ImageStyle icons, two followables
         * (one followed, one not) and a closing text.
         */
        private val promotionSwimlane = PromotionSwimlane(
            ViewText("Voor jou"),
            ViewText("Altijd op de hoogte van het laatste nieuws over jouw favoriete onderwerpen."),
            IconImageStyle(
                ImageStyle("https://cdn.media.example/plus-icon-light.png"),
                ImageStyle("https://cdn.media.example/plus-icon-dark.png")
            ),
            listOf(
                Followable(
                    action = "https://test.com/MaritVisser",
                    text = "Marit Visser",
                    following = true
                ),
                Followable(
                    action = "https://test.com/Corona",
                    text = "Corona",
                    following = false
                )
            ),
            ViewText("Selecteer onderwerpen")
        )

        /**
         * Companion initializers run top to bottom, so both swimlane values exist when init fills
         * this list, and the list is filled before block is created.
         */
        private val allSwimlanes: MutableList<Swimlane> = mutableListOf()
        init {
            // The promotion swimlane is added first, so block.swimlanes holds it at index 0 and
            // the two recommendation swimlanes at 1 and 2.
            allSwimlanes.add(promotionSwimlane)
            allSwimlanes.addAll(recommendationSwimlanes)
        }

        /**
         * block stores the same allSwimlanes list object typed as List, so it shows the three
         * entries added above; nothing in the companion adds more later.
         */
        val block = ForYouBlock(
            header = ViewText("VOOR JOU"),
            swimlanes = allSwimlanes
        )
    }
}

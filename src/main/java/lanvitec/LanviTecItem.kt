/*
 * Renders one LanviTecContent entry in Compose: labels as padded header text, articles and videos
 * as compact teasers with dividers, and ad promos through AdItem. Teaser taps go to onArticleTap,
 * promoId is used only in the video tracking event, and adContext is used only for ads.
 */
package lanvitec

import app.navigation.ArticleTapEvent
import ad.teaser.AdItem
import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compact.CompactItemWithDivider
import com.zenvafen.core.model.data.TrackingEvents
import com.zenvafen.core.model.data.Value
import lanvitec.LanviTecContent.ADPromo
import lanvitec.LanviTecContent.ArticlesLanviTec
import lanvitec.LanviTecContent.LabelLanviTec
import lanvitec.LanviTecContent.VideosLanviTec
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.compose.articleDetailHeader

@Composable
fun LanviTecItem(
    promoId: Int,
    lanviTec: LanviTecContent,
    onArticleTap: (ArticleTapEvent) -> Unit,
    adContext: Context
) {
    // The ADPromo branch passes its data-class hashCode as the position, so the position comes
    // from staticConfig, adKey and pos together, and two promos with equal values get the same
    // position.
    when (lanviTec) {
        is LabelLanviTec -> Text(
            text = stringResource(lanviTec.labelRes),
            style = articleDetailHeader,
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 5.dp)
        )

        is ArticlesLanviTec -> {
            // Articles pass their converted teaser through unchanged, in the same compact,
            // non-region layout that videos use.
            CompactItemWithDivider(
                item = lanviTec.articleItem.toTeaserItem(),
                onItemTap = onArticleTap,
                sectionConfig = SectionConfig(isRegion = false, teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
            )
        }

        is VideosLanviTec -> {
            // The teaser is converted once so that its id can go into the tracking value and the
            // teaser can also serve as the base for the copy.
            val videoItem = lanviTec.articleItem.toTeaserItem()
            // Marks the teaser as video, passes the article url as its url, and replaces its
            // tracking with one "teaser_click" event carrying promoId.
            CompactItemWithDivider(
                item = videoItem.copy(
                    video = true,
                    url = lanviTec.articleItem.url,
                    trackingEvents = listOf(
                        TrackingEvents(
                            "teaser_click",
                            Value("player", promoId, null, null, videoItem.id, "crosspromotion")
                        )
                    )
                ),
                onItemTap = onArticleTap,
                sectionConfig = SectionConfig(isRegion = false, teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
            )
        }

        is ADPromo -> AdItem(
            adContext = adContext,
            staticConfig = lanviTec.staticConfig,
            position = lanviTec.hashCode()
        )
    }
}

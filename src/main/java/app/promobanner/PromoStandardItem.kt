/*
 * Renders a promo banner article as a 150 dp tall grey box holding the generic teaser in duo
 * layout, without a timestamp.
 */
package app.promobanner

import app.navigation.ArticleTapEvent
import app.teaser2.showGenericTeaser
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun PromoStandardItem(
    item: ArticleItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    isRegion: Boolean
) {
    Box(
        modifier = Modifier
            .height(150.dp)
            .background(colorResource(R.color.grey_light))
    ) {
        // A null location is replaced by an empty string on a copy, leaving the passed item
        // unchanged; only isRegion varies per call, while the timestamp and layout settings are
        // the same for every promo item.
        showGenericTeaser(
            article = item.copy(location = item.location ?: ""),
            onItemTap = onItemTap,
            sectionConfig = SectionConfig(
                isRegion = isRegion,
                showTimeStamp = false,
                teaserLayoutFormat = TeaserLayoutFormat.DUO
            )
        )
    }
}

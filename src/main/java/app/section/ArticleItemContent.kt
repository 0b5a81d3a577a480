package app.section

import androidx.compose.runtime.Composable
import app.promobanner.GenericBannerTeaser
import app.promobanner.PromoStandardItem
import com.zenvafen.core.model.data.ArticleItem

internal class ArticleItemContent(
    private val banner: GenericBannerTeaser,
    private val viewModel: SectionViewModel
) {
    @Composable
    operator fun invoke(item: ArticleItem) {
        // Taps open supermenu news; the third positional argument is the banner theme's region
        // flag.
        PromoStandardItem(
            item = item,
            onItemTap = { navAttr -> viewModel.openSupermenuNews(navAttr) },
            banner.theme.isRegion
        )
    }
}

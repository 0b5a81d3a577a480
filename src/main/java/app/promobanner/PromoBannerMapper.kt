/*
 * Converts promo and deals banner teaser blocks into one GenericBannerTeaser shape, filling null
 * fields with empty defaults and choosing a color theme from the block's theme string.
 */
package app.promobanner

import com.dallania.module.network.model.DealsBannerTeaser
import com.dallania.module.network.model.PromoBannerTeaser
import com.dallania.module.network.model.TeaserBlock

internal abstract class PromoBannerMapper {

    companion object {

        // Color resource ids for the regional and the default banner theme
        private fun resolveTheme(theme: String): PromoBannerTheme = when (theme) {
            "regio" -> PromoBannerTheme(2131100866, 2131100867, 2131100868, true)
            else -> PromoBannerTheme(2131100863, 2131100864, 2131100865, false)
        }

        /**
         * A deals banner with no theme defaults to "regio" and so gets the regional theme, while a
         * promo banner with no theme gets the default one; any other block type yields an empty
         * banner with the default theme and no action.
         */
        fun toBanner(teaserBlock: TeaserBlock): GenericBannerTeaser = when (teaserBlock) {
            is PromoBannerTeaser -> GenericBannerTeaser(
                title = teaserBlock.title ?: "",
                theme = resolveTheme(teaserBlock.theme ?: ""),
                action = teaserBlock.action,
                items = teaserBlock.items ?: emptyList()
            )
            is DealsBannerTeaser -> GenericBannerTeaser(
                title = teaserBlock.title ?: "",
                theme = resolveTheme(teaserBlock.theme ?: "regio"),
                action = teaserBlock.action,
                items = teaserBlock.items ?: emptyList()
            )
            else -> GenericBannerTeaser(
                title = "",
                theme = resolveTheme(""),
                action = null,
                items = emptyList()
            )
        }
    }
}

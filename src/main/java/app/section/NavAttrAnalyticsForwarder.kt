/*
 * Forwards a tap to the view model in two steps: it first opens the supermenu news for the event,
 * then tracks the shop item analytics.
 */
package app.section

import app.navigation.ArticleTapEvent
import app.shop.ShopItemAnalytics
import kotlin.jvm.internal.Lambda

class NavAttrAnalyticsForwarder(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(2), Function2<ArticleTapEvent, ShopItemAnalytics, Unit> {

    override operator fun invoke(navAttribute: ArticleTapEvent, shopItemAnalytics: ShopItemAnalytics) {
        viewModel.openSupermenuNews(navAttribute);
        viewModel.trackShopItem(shopItemAnalytics);
    }
}

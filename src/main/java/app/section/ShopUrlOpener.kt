/*
 * Passes the received shop URL string to the view model's onBannerClick handler.
 */
package app.section

import kotlin.jvm.internal.Lambda

class ShopUrlOpener(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(shopUrl: String) {
        viewModel.onBannerClick(shopUrl);
    }
}

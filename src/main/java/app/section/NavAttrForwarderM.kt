/*
 * Forwards a tapped article event to the view model's openSupermenuNews, unchanged and with no
 * extra steps.
 */
package app.section

import app.navigation.ArticleTapEvent
import kotlin.jvm.internal.Lambda

class NavAttrForwarderM(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr);
    }
}

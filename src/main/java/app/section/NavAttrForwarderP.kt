/*
 * Single-argument callback that sends the ArticleTapEvent it receives directly to the view model's
 * openSupermenuNews.
 */
package app.section

import app.navigation.ArticleTapEvent
import kotlin.jvm.internal.Lambda

class NavAttrForwarderP(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr);
    }
}

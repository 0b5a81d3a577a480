/*
 * Function object that forwards the given ArticleTapEvent as is to openSupermenuNews on the view
 * model.
 */
package app.section

import app.navigation.ArticleTapEvent
import kotlin.jvm.internal.Lambda

class NavAttrForwarderK(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr);
    }
}

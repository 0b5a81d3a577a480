/*
 * Passes each received ArticleTapEvent unchanged to the view model's openSupermenuNews method,
 * adding no tracking changes.
 */
package app.section

import app.navigation.ArticleTapEvent
import kotlin.jvm.internal.Lambda

class NavAttrForwarderI(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr);
    }
}

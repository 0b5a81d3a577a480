/*
 * Calls openSupermenuNews on the held view model with the received tap event, leaving the event
 * unmodified.
 */
package app.section

import app.navigation.ArticleTapEvent
import kotlin.jvm.internal.Lambda

class NavAttrForwarderN(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(1), Function1<ArticleTapEvent, Unit> {

    override operator fun invoke(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr);
    }
}

/*
 * Routes an article tap event to openSupermenuNews on the view model.
 */
package app.section

import app.navigation.ArticleTapEvent

class NavAttrCallbackK(private val viewModel: SectionViewModel) {
    fun onNavAttr(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr)
    }
}

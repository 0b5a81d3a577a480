/*
 * Passes an article tap event on to openSupermenuNews on the view model.
 */
package app.section

import app.navigation.ArticleTapEvent

class NavAttrCallbackO(private val viewModel: SectionViewModel) {
    fun onNavAttr(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr)
    }
}

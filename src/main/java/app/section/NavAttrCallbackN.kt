/*
 * Forwards each article tap event to the view model's openSupermenuNews.
 */
package app.section

import app.navigation.ArticleTapEvent

class NavAttrCallbackN(private val viewModel: SectionViewModel) {
    fun onNavAttr(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr)
    }
}

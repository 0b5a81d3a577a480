/*
 * Visible only in this file; forwards an article tap event to openSupermenuNews.
 */
package app.section

import app.navigation.ArticleTapEvent

private class NavAttrCallbackC(private val viewModel: SectionViewModel) {
    fun onNavAttr(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr)
    }
}

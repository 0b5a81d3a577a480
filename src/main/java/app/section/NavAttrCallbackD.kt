/*
 * Visible only in this file; passes an article tap event to openSupermenuNews.
 */
package app.section

import app.navigation.ArticleTapEvent

private class NavAttrCallbackD(private val viewModel: SectionViewModel) {
    fun onNavAttr(navAttr: ArticleTapEvent) {
        viewModel.openSupermenuNews(navAttr)
    }
}

package app.search

import app.navigation.ArticleTapEvent

/** What the search results do with a tapped article. */
typealias ArticleTap = (ArticleTapEvent) -> Unit

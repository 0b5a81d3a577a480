/*
 * Records a list position: the first visible item's index and its scroll offset.
 */
package app.article

data class ArticleScrollState(
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int
)

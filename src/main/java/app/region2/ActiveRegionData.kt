/*
 * Groups a region's articles, ticker articles and ticker action with an optional Region. The
 * defaults let an empty instance be built.
 */
package app.region2

import com.dallania.module.network.model.TickerAction
import com.pritefen.region.Region
import com.zenvafen.core.model.data.ArticleItem

data class ActiveRegionData(
  val regionArticles: List<ArticleItem> = mutableListOf(),
  val regionTickerArticles: MutableList<ArticleItem>? = mutableListOf(),
  val tickerAction: TickerAction? = TickerAction(),
  val region: Region? = null
)

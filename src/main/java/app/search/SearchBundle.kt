package app.search

import com.dallania.module.network.model.Region
import com.zenvafen.core.model.data.ArticleItem

/** One search's answer: the articles found, the regions that match and the tracking info to send. */
data class SearchBundle(
    val searchContents: List<ArticleItem>,
    val regions: List<Region>,
    val trackingInfo: Map<String, Any>
)

/*
 * Keeps up to 100 section article lists in memory, keyed by section name, evicting the least
 * recently used.
 */
package app.section.recommendation

import android.util.LruCache
import com.zenvafen.core.model.data.ArticleItem

class SectionArticleCache {

    private val cache = LruCache<String, List<ArticleItem>>(100)

    fun getCachedArticles(section: String) = cache[section]

    fun cacheArticles(section: String, items: List<ArticleItem>) {
        cache.put(section, items)
    }
}

package app.section.teasers

import com.dallania.module.network.model.TeaserInfo

/**
 * Cache of [TeaserInfo] lists, keyed by page log id.
 */
object TeaserInfoCache {
    /**
     * Keeps insertion order. Entries are never evicted, and a later put for the same id replaces
     * the list.
     */
    private val teaserInfoByPage = LinkedHashMap<String, List<TeaserInfo>>()

    /**
     * An unknown id yields an empty list.
     */
    fun getTeasers(pageLogId: String): List<TeaserInfo> = teaserInfoByPage[pageLogId] ?: emptyList()
    fun putTeasers(pageLogId: String, teaserInfo: List<TeaserInfo>) {
        teaserInfoByPage[pageLogId] = teaserInfo
    }
}

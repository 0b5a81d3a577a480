/*
 * Loads a section from the network service and turns it into a single SectionBundle, emitted on
 * the injected dispatcher. While loading, it records the section's article ids in a shared list,
 * which getArticleIds later reads. It also builds the navigation pills and ranks them using click
 * counts read from the DAO. Until an observeSection flow has been collected, getArticleIds returns
 * an empty list. After that, it reflects only the most recently loaded section.
 */
package section.repository

import app.data.dao.SavedItemDao
import app.network.RegionPromotionApi
import app.soltetro.PillData
import app.soltetro.PillType
import app.text.TextFormatter
import com.pritefen.extension.filterNotNullValues
import com.dallania.module.network.model.BreakingNewsTeaser
import com.dallania.module.network.model.CompactTeaser
import com.dallania.module.network.model.DossierTeaser
import com.dallania.module.network.model.DuoTeaser
import com.dallania.module.network.model.MiniCarouselTeaser
import com.dallania.module.network.model.RegionPromotionResponse
import com.dallania.module.network.model.RegionPromotionTeaser
import com.dallania.module.network.model.SectionResponse
import com.dallania.module.network.model.TeaserBlock
import com.dallania.module.network.model.UnoTeaser
import com.dallania.module.network.model.VideoCarouselTeaser
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.api.ApiServiceFactory
import section.network.SectionNetworkService

/**
 * Every dependency except pillClicksDao has a default, so callers must always supply the DAO.
 */
class SectionRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val htmlConverter: TextFormatter = TextFormatter(),
    private val pillClicksDao: SavedItemDao,
    private val regionPromotionService: RegionPromotionApi = ApiServiceFactory.createSubscriptionService(),
    private val sectionNetworkService: SectionNetworkService = ApiServiceFactory.createEpaperService()
) : SectionRepository {
    /**
     * Access is guarded by the list's own monitor, because loads on the dispatcher and reads from
     * other threads can overlap.
     */
    private val articleIds = mutableListOf<String>()

    /**
     * Clears the list before adding, so a new load replaces the previous section's ids rather than
     * appending to them. The result is null-free and keeps the first occurrence of each id. For
     * example, a DossierTeaser with list [a, b] and primary a yields [a, b, a], which becomes [a,
     * b].
     */
    private fun List<TeaserBlock>.collectArticleIds() {
        synchronized(articleIds) {
        articleIds.clear()
        articleIds.addAll(
            this.flatMap {
                // The mini and video carousels use their primary article only when the list is
                // null, not when it is empty. Teaser types not listed here contribute no ids.
                when (it) {
                    is DuoTeaser -> it.articleList.map { article -> article.id }
                    is UnoTeaser -> listOf(it.article.id)
                    is CompactTeaser -> listOf(it.resolvedArticle.id)
                    is DossierTeaser -> it.articleList.map { article -> article.id } + listOf(
                        it.primaryArticle.id
                    )

                    is RegionPromotionTeaser -> it.carouselArticleList?.map { article -> article.id } ?: emptyList()
                    is BreakingNewsTeaser -> it.articles.map { article -> article.id } + listOf(it.primaryArticleOrDefault.id)
                    is MiniCarouselTeaser -> it.articleList?.map { article -> article.id } ?: listOfNotNull(it.primaryArticle?.id)
                    is VideoCarouselTeaser -> it.articleList?.map { article -> article.id } ?: listOfNotNull(it.primaryArticle?.id)
                    else -> emptyList()
                }
            }.filterNotNull().distinct()
        )
        }
    }

    /**
     * Returns a copy, so a later clear during another load cannot change a list the caller already
     * holds.
     */
    override fun getArticleIds(): List<String> = synchronized(articleIds) { articleIds.toList() }

    /**
     * Each collection makes one request and emits exactly one response. There is no retry or
     * caching.
     */
    override fun observeRegionPromotion(regionKey: String): Flow<RegionPromotionResponse> = flow {
        val regionPromotionResponse =
            regionPromotionService.getRegionPromotion(key = regionKey)
        emit(regionPromotionResponse)
    }.flowOn(dispatcher)

    override fun observeSection(key: String): Flow<SectionBundle> = flow {
        val sectionResponse = sectionNetworkService.observeSection(key)
        // Ids are stored before emitting, so by the time a collector receives the bundle,
        // getArticleIds already matches it.
        sectionResponse.mainContent.collectArticleIds()
        val solteTro = getPillsByClickSorting(sectionResponse)
        // Only the first character is title-cased, for example "sport" becomes "Sport". An empty
        // key stays empty.
        val sectionName = key.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        emit(
            SectionBundle(
                sectionContent = sectionResponse.mainContent,
                sectionNavigation = solteTro,
                sectionName = sectionName,
                trackingEvents = sectionResponse.trackingEvents.map { it.filterNotNullValues() }
            )
        )
    }.flowOn(dispatcher)


    /**
     * Missing uris become an empty key, and a null trending value counts as not trending.
     */
    private suspend fun getPillsByClickSorting(sectionResponse: SectionResponse): List<PillData> {
        val pillClicks = pillClicksDao.getAll()
        // Example: A (index 0, not trending, 5 clicks), B (index 1, trending, 0 clicks) and C
        // (index 2, not trending, 5 clicks) sort to B, A, C. Negating trending puts true first
        // because false sorts before true. Swapping the arguments makes clicks descending.
        return sectionResponse.navigations.asSequence().mapIndexed { index, pillItem ->
            val pill = PillData(
                pillType = PillType.SECTION,
                title = htmlConverter.sanitize(text = pillItem.title),
                key = pillItem.uri ?: "",
                trending = pillItem.trending ?: false
            )
            // Saved clicks are matched by the sanitized title, not by the uri key. The first match
            // wins, and a pill with no match counts as 0 clicks.
            val savedPill = pillClicks.firstOrNull { it.key == pill.title }
            PillItemSortContext(pill, index, savedPill?.clickCount ?: 0)
        }.sortedWith(
            // Trending pills first, then most clicked, then original order
            comparator = Comparator<PillItemSortContext> { o1, o2 ->
                compareValues(
                    !o1.pillItem.trending,
                    !o2.pillItem.trending
                )
            }.then(
                Comparator<PillItemSortContext> { p1, p2 ->
                    compareValues(
                        p2.clickCount,
                        p1.clickCount
                    )
                }).then(
                Comparator<PillItemSortContext> { p1, p2 ->
                    compareValues(
                        p1.index,
                        p2.index
                    )
                })
        ).map { it.pillItem }.toList()
    }

}

/*
 * Serves section article recommendations from the in-memory cache, falling back to the network API
 * and caching what it returns. Each collection of the returned flow repeats the lookup, and flowOn
 * moves both the cache access and the network call onto the injected dispatcher.
 */
package app.section.recommendation

import app.network.SectionRecommendationApi
import com.dallania.module.network.model.ArticlesSectionsRecommendation
import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SectionRecommendationRepositoryImpl(
    private val networkService: SectionRecommendationApi,
    private val dispatcher: CoroutineDispatcher,
    private val localStorage: SectionArticleCache
) : SectionRecommendationRepository {

    override fun fetchRecommendations(request: SectionRecommendationRequest): Flow<List<ArticleItem>> = flow {
        // The cache key is only the section name, so a hit ignores the request's size, consent and
        // device fields.
        val articleList = localStorage.getCachedArticles(request.section) ?: run {
            networkService
                .getSectionRecommendations(
                    request.section,
                    request.size,
                    consents = request.consentString,
                    tcf2AuthId = request.tcf2AuthId,
                    deviceId = request.deviceId,
                    idfv = request.userId,
                    platform = request.platform
                )
                .recommendations
                ?.let { sectionsList ->
                    val articles = mutableListOf<ArticleItem>()
                    // Only ArticlesSectionsRecommendation entries contribute, in order; for
                    // example, entry A with two articles, an entry of another type, and entry B
                    // with a null list yield two articles.
                    sectionsList.filterIsInstance<ArticlesSectionsRecommendation>().forEach { section ->
                        articles += section.articleList.orEmpty()
                    }
                    // An empty result is cached too, but a null recommendations field caches nothing and
                    // the next call hits the network again.
                    localStorage.cacheArticles(request.section, articles)
                    articles
                }
        }
        // Null response recommendations still emit an empty list.
        emit(articleList.orEmpty())
    }.flowOn(dispatcher)
}

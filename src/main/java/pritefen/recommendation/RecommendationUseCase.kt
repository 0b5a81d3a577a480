/*
 * Builds the flat list of items for the recommendation screen, plus the ids of its articles, and
 * fetches recommendation responses through a small in-memory cache. buildRecommendationItemsSafely
 * wraps buildRecommendationItems, which uses splitRecommendationAd to choose the one ad placed
 * among the articles. getRecommendationList works on its own: it returns a cached response for the
 * request key, or collects the repository flow and caches each emission.
 */
package pritefen.recommendation

import android.util.LruCache
import com.dallania.module.network.model.AD
import com.dallania.module.network.model.ADCrossPromotion
import com.dallania.module.network.model.ArticlesCrossPromotion
import com.dallania.module.network.model.CrossPromotionBasic
import com.dallania.module.network.model.RecommendationResponse
import com.dallania.module.network.model.VideoCrossPromotion
import com.pritefen.R
import com.pritefen.dynamicconfig.DynamicConfigUtils
import lanvitec.LanviTecContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import model.RecommendationRequest
import kotlin.math.min

class RecommendationUseCase(
    private val repository: RecommendationRepository,
) {
    /**
     * Each entry counts as one, so at most 15 responses are kept and the least recently used one
     * is evicted first.
     */
    private val cache: LruCache<String, RecommendationResponse> = LruCache(15)

    fun buildRecommendationItemsSafely(
        lanviTec: List<CrossPromotionBasic>,
        recommendationAd: AD?,
        recommendationList: List<CrossPromotionBasic>,
    ): Pair<List<LanviTecContent>, List<String>> {
        return try {
            buildRecommendationItems(
                lanviTec = lanviTec,
                recommendationAd = recommendationAd,
                recommendationList = recommendationList
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while building yields two empty lists, so the screen shows no items
            // instead of failing.
            Pair(emptyList<LanviTecContent>(), emptyList<String>())
        }
    }

    fun getRecommendationList(rec: RecommendationRequest): Flow<RecommendationResponse> {
        // The cache is read when this method is called, not when the returned flow is collected;
        // on a hit that single response is emitted and the repository is not called.
        return flowOf(cache[rec.key]).flatMapMerge {
            if (it != null) return@flatMapMerge flowOf(it)
            repository.getRecommendationList(rec).onEach {
                // Every emission of the repository flow overwrites the entry for this key.
                cache.put(rec.key, it)
            }

        }
    }

    private fun splitRecommendationAd(
        recommendationAd: AD?,
        regularAds: List<LanviTecContent.ADPromo>,
    ): Pair<LanviTecContent.ADPromo?, List<LanviTecContent.ADPromo>> {
        // Without a dedicated ad, the first regular ad in the configured slot is used; filterNot
        // removes every ad in that slot from the rest, so a second one in the same slot is not
        // shown.
        if (recommendationAd == null) {
            val first = regularAds.firstOrNull(::isRecommendationAdSlot)
            val remaining = regularAds.filterNot(::isRecommendationAdSlot)
            return Pair(first, remaining)
        }
        // A dedicated ad takes the slot and all regular ads stay in the remaining list.
        return Pair(
            LanviTecContent.ADPromo(
                staticConfig = recommendationAd.config,
                adKey = recommendationAd.hashCode(),
                pos = recommendationAd.pos
            ), regularAds
        )
    }

    /**
     * The slot name is read from dynamic config on each call, with recommendations--1 as the
     * default.
     */
    private fun isRecommendationAdSlot(ad: LanviTecContent.ADPromo) =
        DynamicConfigUtils.getString(
            arrayOf("RECOMMENDATION_AD_SLOT"),
            "recommendations--1"
        ) == ad.pos

    private fun buildRecommendationItems(
        lanviTec: List<CrossPromotionBasic>,
        recommendationAd: AD?,
        recommendationList: List<CrossPromotionBasic>
    ): Pair<List<LanviTecContent>, List<String>> {

        val crossAds = lanviTec.filter {
            it is ADCrossPromotion
        }.map {
            LanviTecContent.ADPromo(
                staticConfig = (it as ADCrossPromotion).config,
                adKey = it.hashCode(),
                pos = it.pos
            )
        }
        val (ad, noRecommendationAds) = splitRecommendationAd(recommendationAd, crossAds)

        val otherList = arrayListOf<LanviTecContent>()

        val articleLabel = LanviTecContent.LabelLanviTec(R.string.other_articles)
        val otherArticle =
            lanviTec.filterIsInstance<ArticlesCrossPromotion>().flatMap {
                it.articleList
            }.map {
                LanviTecContent.ArticlesLanviTec(it)
            }

        val recommendationArticleList =
            recommendationList.filterIsInstance<ArticlesCrossPromotion>().flatMap {
                it.articleList
            }.map {
                LanviTecContent.ArticlesLanviTec(it)
            }

        // Recommended articles replace the cross-promotion articles whenever there is at least
        // one. The ad goes at index min(2, size): with 5 articles it becomes the third item, with
        // 1 it follows that article, with none it stands alone.
        otherList.addAll(recommendationArticleList.ifEmpty { otherArticle }.toMutableList<LanviTecContent>().apply {
            ad?.let {
                add(min(2, size), it)
            }
        })

        val videoLabel = LanviTecContent.LabelLanviTec(R.string.video_or_radio)
        val videoList = lanviTec.filterIsInstance<VideoCrossPromotion>().flatMap {
            it.articleList
        }.map {
            LanviTecContent.VideosLanviTec(it)
        }

        val recommendedVideoList =
            recommendationList.filterIsInstance<VideoCrossPromotion>().flatMap {
                it.articleList
            }.map {
                LanviTecContent.VideosLanviTec(it)
            }

        val videoItems = arrayListOf<LanviTecContent>()
        // Same rule as for articles: recommended videos if any, else the cross-promotion videos.
        videoItems.addAll(recommendedVideoList.ifEmpty { videoList })

        // The order is fixed: article label, articles with the placed ad, the other ads, video
        // label, videos. Both labels are added even when their sections are empty.
        val modifiedList: MutableList<LanviTecContent> = mutableListOf(
            articleLabel,
            *otherList.toTypedArray(),
            *noRecommendationAds.toTypedArray(),
            videoLabel,
            *videoItems.toTypedArray()
        )
        // Ids follow the order of the articles in the list; articles without an id are skipped.
        val articleIds = modifiedList.filterIsInstance<LanviTecContent.ArticlesLanviTec>().map {
            it.articleItem
        }.mapNotNull {
            it.id
        }
        return Pair(modifiedList, articleIds)
    }
}

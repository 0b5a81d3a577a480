/*
 * Tests RecommendationUseCase with a fake repository that counts its fetches and always answers
 * with one article, r. The first test covers how cross-promotion blocks become an ordered item
 * list with section labels, articles, ad slots and videos. The second covers how a recommendation
 * list replaces the cross-promoted articles and videos. The third covers how an equal request is
 * answered without a second fetch.
 */
package pritefen.recommendation

import android.app.Application
import com.dallania.module.network.model.ADCrossPromotion
import com.dallania.module.network.model.ArticlesCrossPromotion
import com.dallania.module.network.model.RecommendationResponse
import com.dallania.module.network.model.VideoCrossPromotion
import com.pritefen.R
import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import lanvitec.LanviTecContent
import model.RecommendationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationUseCaseTest {

    /**
     * This counts how often a flow from the repository is collected, not how often one is asked
     * for. The increment sits inside the flow builder.
     */
    private var fetched = 0
    private val useCase = RecommendationUseCase(object : RecommendationRepository {
        override fun getRecommendationList(recommendationRequest: RecommendationRequest) = flow {
            fetched++
            emit(RecommendationResponse(listOf(ArticlesCrossPromotion(listOf(article("r"))))))
        }
    })

    /**
     * Only the id matters to these tests. All other fields are null.
     */
    private fun article(id: String) = ArticleItem(
        id = id, title = null, label = null, introText = null, additionalText = null, detailUrl = null,
        publicationDate = null, picture = null, video = null, style = null, externalUrl = null,
        liveVideoData = null, paidContent = null, articleType = null, commentsEnabled = null,
        commentCount = null, trackingInfo = null, trackingEvents = null, validUntil = null,
        localNewsAnalytics = null,
    )

    /**
     * Reduces each item to a short tag, so that whole lists can be compared as strings. Labels
     * show their resource id, articles and videos their id, and ads their position.
     */
    private fun LanviTecContent.describe() = when (this) {
        is LanviTecContent.LabelLanviTec -> "label:$labelRes"
        is LanviTecContent.ArticlesLanviTec -> "article:${articleItem.id}"
        is LanviTecContent.VideosLanviTec -> "video:${articleItem.id}"
        is LanviTecContent.ADPromo -> "ad:$pos"
    }

    @Test
    fun theRecommendationSlotsAdFollowsTheSecondArticleAndTheOtherAdsFollowTheArticles() {
        val (items, articleIds) = useCase.buildRecommendationItemsSafely(
            lanviTec = listOf(
                ArticlesCrossPromotion(listOf(article("1"), article("2"), article("3"))),
                ADCrossPromotion("recommendations--1", "ad", emptyMap()),
                ADCrossPromotion("recommendations--2", "ad", emptyMap()),
                VideoCrossPromotion(listOf(article("v"))),
            ),
            recommendationAd = null,
            recommendationList = emptyList(),
        )

        // Traced order: the articles label, articles 1 and 2, then the first ad, then article 3.
        // The second ad follows the last article, and the video label comes before video v.
        assertEquals(
            listOf(
                "label:${R.string.other_articles}", "article:1", "article:2", "ad:recommendations--1", "article:3",
                "ad:recommendations--2", "label:${R.string.video_or_radio}", "video:v",
            ),
            items.map { it.describe() },
        )
        // Only ids from the articles block are returned. The video's id is not among them.
        assertEquals(listOf("1", "2", "3"), articleIds)
    }

    @Test
    fun recommendedArticlesAndVideosTakeThePlaceOfTheCrossPromotionOnce() {
        // A non-empty recommendationList is given, so its blocks should be used in place of the
        // cross-promoted ones.
        val (items, articleIds) = useCase.buildRecommendationItemsSafely(
            lanviTec = listOf(ArticlesCrossPromotion(listOf(article("1"))), VideoCrossPromotion(listOf(article("v")))),
            recommendationAd = null,
            recommendationList = listOf(
                ArticlesCrossPromotion(listOf(article("r1"), article("r2"), article("r3"))),
                VideoCrossPromotion(listOf(article("rv"))),
            ),
        )

        // The recommended ids r1 to r3 replace article 1.
        assertEquals(listOf("r1", "r2", "r3"), articleIds)
        // Only rv appears as a video, and only once. The cross-promoted video v is dropped.
        assertEquals(listOf("video:rv"), items.map { it.describe() }.filter { it.startsWith("video:") })
    }

    @Test
    fun anEqualRequestIsAnsweredFromTheCache() = runBlocking {
        // Each call builds a new, equal request, so a cache hit here relies on equality rather
        // than on the same instance.
        fun request() = RecommendationRequest("a1", "news", null, null, "device", null, 9, "Android")

        useCase.getRecommendationList(request()).first()
        val again = useCase.getRecommendationList(request()).first()

        // A count of 1 shows that the second call never collected the repository's flow.
        assertEquals(1, fetched)
        // The cached answer still holds the repository's single article r.
        assertEquals("article:r", (again.crossPromotion!!.single() as ArticlesCrossPromotion).articleList.single().let { "article:${it.id}" })
    }
}

/*
 * Builds two RecommendationViewModels that differ only in what the remote config's getBoolean
 * returns. Each is given the same cross promotion, with article 1, and then loads recommendations
 * whose repository always answers with article p. Only the model whose flag is on shows p in place
 * of 1.
 */
package pritefen.recommendation

import android.app.Application
import android.os.Looper
import app.remoteconfig.RemoteConfigSource
import com.dallania.module.network.model.ArticlesCrossPromotion
import com.dallania.module.network.model.RecommendationResponse
import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.flow.flowOf
import lanvitec.LanviTecContent
import model.RecommendationRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationViewModelTest {

    private fun article(id: String) = ArticleItem(
        id = id, title = null, label = null, introText = null, additionalText = null, detailUrl = null,
        publicationDate = null, picture = null, video = null, style = null, externalUrl = null,
        liveVideoData = null, paidContent = null, articleType = null, commentsEnabled = null,
        commentCount = null, trackingInfo = null, trackingEvents = null, validUntil = null,
        localNewsAnalytics = null,
    )

    /**
     * getBoolean returns the flag for every key, and getLong2 returns the caller's default.
     */
    private fun viewModel(personalised: Boolean) = RecommendationViewModel(
        RecommendationUseCase(object : RecommendationRepository {
            override fun getRecommendationList(recommendationRequest: RecommendationRequest) =
                flowOf(RecommendationResponse(listOf(ArticlesCrossPromotion(listOf(article("p"))))))
        }),
        object : RecommendationRequestBuilder {
            // The builder echoes the article id and section, with no other ids set.
            override fun buildRecommendationRequests(articleId: String, section: String?) =
                flowOf(RecommendationRequest(articleId, section, null, null, null, null, 9, "Android"))
        },
        object : RemoteConfigSource {
            override fun getLong2(key: String, defaultValue: Long) = defaultValue
            override fun getBoolean(key: String, staticValue: String) = personalised
        },
    )

    /**
     * Reads the current UI state's flattened items and keeps only the ids of article entries.
     */
    private fun RecommendationViewModel.articles() = uiState.value.flattenedLanviTec
        .filterIsInstance<LanviTecContent.ArticlesLanviTec>().map { it.articleItem.id }

    @Test
    fun personalisedArticlesReplaceTheCrossPromotedOnesOnlyWhenTheFeatureIsOn() {
        val personalised = viewModel(personalised = true)
        val plain = viewModel(personalised = false)
        // The cross promotion is set before loading, so that there is something for the
        // recommendation to replace.
        listOf(personalised, plain).forEach {
            it.setCrossPromotion(listOf(ArticlesCrossPromotion(listOf(article("1")))), null)
            it.loadRecommendation("a1", "news")
        }
        // Idling the main looper lets the work started by loadRecommendation finish before uiState
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("p"), personalised.articles())
        assertEquals(listOf("1"), plain.articles())
    }
}
